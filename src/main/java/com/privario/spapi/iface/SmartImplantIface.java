/*
 * Exposes one implant entity through a shared SpapiClient, as thirteen attribute wrappers and four
 * operation factories. The constructor creates every attribute wrapper once, and each getter
 * returns that stored object, so all callers share one wrapper per attribute. The four operation
 * methods each build a new operation bound to the same client on every call. A static initializer
 * builds this interface's own EntityDescription, and getEntityDescriptions lists only the child
 * attributes and operations. Log requests and chunk reads are independent objects here, and this
 * class keeps no record of which has run.
 */
package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.attr.SmartImplantImplantAlarmsAttr;
import com.privario.spapi.attr.SmartImplantImplantBattery1Attr;
import com.privario.spapi.attr.SmartImplantImplantBattery2Attr;
import com.privario.spapi.attr.SmartImplantImplantBatteryChargingStatusAttr;
import com.privario.spapi.attr.SmartImplantImplantBatteryStateAttr;
import com.privario.spapi.attr.SmartImplantImplantDeviceNumberAttr;
import com.privario.spapi.attr.SmartImplantImplantFastChargeToggleAttr;
import com.privario.spapi.attr.SmartImplantImplantFirmwareBuild1Attr;
import com.privario.spapi.attr.SmartImplantImplantFirmwareBuild2Attr;
import com.privario.spapi.attr.SmartImplantImplantFirmwareVersion1Attr;
import com.privario.spapi.attr.SmartImplantImplantFirmwareVersion2Attr;
import com.privario.spapi.attr.SmartImplantImplantLogTimestampAttr;
import com.privario.spapi.attr.SmartImplantImplantPanicCodeAttr;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.op.SmartImplantReadImplantCounterLogChunkOp;
import com.privario.spapi.op.SmartImplantReadImplantLogSchemaChunkOp;
import com.privario.spapi.op.SmartImplantRequestImplantCounterLogOp;
import com.privario.spapi.op.SmartImplantRequestImplantLogSchemaOp;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressWarnings("unused")
public class SmartImplantIface extends SpapiInterface {

    public static final int ENTITY_ID = 34802;

    public static final String ENTITY_NAME = "SmartImplantIface";

    /**
     * Computed from ENTITY_ID, so the two stay in step. It must stay declared before the static
     * block, because static initializers run top to bottom and the block reads this value.
     */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final String SPAPI_ENTITY_NAME = "Smart Implant";

    public static final EntityDescription ENTITY_DESCRIPTION;

    static {
        final SecurityMaskVal flags = new SecurityMaskVal(0L);

        // Assigned once, during class initialization. It combines the constants above with the
        // mask from the previous line, the class literal and fixed literal arguments.
        ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME,
                SPAPI_ENTITY_NAME, flags, false, SmartImplantIface.class, null, null, null);
    }

    /**
     * The single client handed to every attribute wrapper in the constructor and to every
     * operation built by the factory methods below.
     */
    @NonNull
    private final SpapiClient mClient;

    @NonNull
    private final SmartImplantImplantAlarmsAttr mImplantAlarms;

    @NonNull
    private final SmartImplantImplantBattery1Attr mImplantBattery1;

    @NonNull
    private final SmartImplantImplantBattery2Attr mImplantBattery2;

    @NonNull
    private final SmartImplantImplantBatteryChargingStatusAttr mImplantBatteryChargingStatus;

    @NonNull
    private final SmartImplantImplantBatteryStateAttr mImplantBatteryState;

    @NonNull
    private final SmartImplantImplantDeviceNumberAttr mImplantDeviceNumber;

    @NonNull
    private final SmartImplantImplantFastChargeToggleAttr mImplantFastChargeToggle;

    @NonNull
    private final SmartImplantImplantFirmwareBuild1Attr mImplantFirmwareBuild1;

    @NonNull
    private final SmartImplantImplantFirmwareBuild2Attr mImplantFirmwareBuild2;

    @NonNull
    private final SmartImplantImplantFirmwareVersion1Attr mImplantFirmwareVersion1;

    @NonNull
    private final SmartImplantImplantFirmwareVersion2Attr mImplantFirmwareVersion2;

    @NonNull
    private final SmartImplantImplantLogTimestampAttr mImplantLogTimestamp;

    @NonNull
    private final SmartImplantImplantPanicCodeAttr mImplantPanicCode;

    /**
     * Builds all thirteen attribute wrappers up front from the same client, which must be non-null
     * because it is stored and passed on as given. The order here is firmware version 1, version
     * 2, build 2, build 1, then alarms, the battery attributes, fast charge, device number, panic
     * code and log timestamp. getEntityDescriptions repeats that order exactly.
     */
    public SmartImplantIface(@NonNull SpapiClient client) {
        mClient = client;
        mImplantFirmwareVersion1 = new SmartImplantImplantFirmwareVersion1Attr(client);
        mImplantFirmwareVersion2 = new SmartImplantImplantFirmwareVersion2Attr(client);
        mImplantFirmwareBuild2 = new SmartImplantImplantFirmwareBuild2Attr(client);
        mImplantFirmwareBuild1 = new SmartImplantImplantFirmwareBuild1Attr(client);
        mImplantAlarms = new SmartImplantImplantAlarmsAttr(client);
        mImplantBattery1 = new SmartImplantImplantBattery1Attr(client);
        mImplantBattery2 = new SmartImplantImplantBattery2Attr(client);
        mImplantBatteryChargingStatus = new SmartImplantImplantBatteryChargingStatusAttr(client);
        mImplantBatteryState = new SmartImplantImplantBatteryStateAttr(client);
        mImplantFastChargeToggle = new SmartImplantImplantFastChargeToggleAttr(client);
        mImplantDeviceNumber = new SmartImplantImplantDeviceNumberAttr(client);
        mImplantPanicCode = new SmartImplantImplantPanicCodeAttr(client);
        mImplantLogTimestamp = new SmartImplantImplantLogTimestampAttr(client);
    }

    /**
     * Returns a newly built list on each call, so a caller can change it freely. It has seventeen
     * entries: the thirteen attributes in constructor order, then four operations in this order:
     * log-schema request, log-schema chunk read, counter-log request and counter-log chunk read.
     * The interface's own ENTITY_DESCRIPTION is left out.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        List<EntityDescription> list = new ArrayList<>();
        list.add(SmartImplantImplantFirmwareVersion1Attr.ENTITY_DESCRIPTION);
        list.add(SmartImplantImplantFirmwareVersion2Attr.ENTITY_DESCRIPTION);
        list.add(SmartImplantImplantFirmwareBuild2Attr.ENTITY_DESCRIPTION);
        list.add(SmartImplantImplantFirmwareBuild1Attr.ENTITY_DESCRIPTION);
        list.add(SmartImplantImplantAlarmsAttr.ENTITY_DESCRIPTION);
        list.add(SmartImplantImplantBattery1Attr.ENTITY_DESCRIPTION);
        list.add(SmartImplantImplantBattery2Attr.ENTITY_DESCRIPTION);
        list.add(SmartImplantImplantBatteryChargingStatusAttr.ENTITY_DESCRIPTION);
        list.add(SmartImplantImplantBatteryStateAttr.ENTITY_DESCRIPTION);
        list.add(SmartImplantImplantFastChargeToggleAttr.ENTITY_DESCRIPTION);
        list.add(SmartImplantImplantDeviceNumberAttr.ENTITY_DESCRIPTION);
        list.add(SmartImplantImplantPanicCodeAttr.ENTITY_DESCRIPTION);
        list.add(SmartImplantImplantLogTimestampAttr.ENTITY_DESCRIPTION);
        list.add(SmartImplantRequestImplantLogSchemaOp.ENTITY_DESCRIPTION);
        list.add(SmartImplantReadImplantLogSchemaChunkOp.ENTITY_DESCRIPTION);
        list.add(SmartImplantRequestImplantCounterLogOp.ENTITY_DESCRIPTION);
        list.add(SmartImplantReadImplantCounterLogChunkOp.ENTITY_DESCRIPTION);
        return list;
    }

    /**
     * Returns the wrapper made in the constructor. Every call, from any caller, yields the same
     * object.
     */
    @NonNull
    public SmartImplantImplantAlarmsAttr getImplantAlarms() {
        return mImplantAlarms;
    }

    @NonNull
    public SmartImplantImplantBattery1Attr getImplantBattery1() {
        return mImplantBattery1;
    }

    @NonNull
    public SmartImplantImplantBattery2Attr getImplantBattery2() {
        return mImplantBattery2;
    }

    @NonNull
    public SmartImplantImplantBatteryChargingStatusAttr getImplantBatteryChargingStatus() {
        return mImplantBatteryChargingStatus;
    }

    @NonNull
    public SmartImplantImplantBatteryStateAttr getImplantBatteryState() {
        return mImplantBatteryState;
    }

    @NonNull
    public SmartImplantImplantDeviceNumberAttr getImplantDeviceNumber() {
        return mImplantDeviceNumber;
    }

    @NonNull
    public SmartImplantImplantFastChargeToggleAttr getImplantFastChargeToggle() {
        return mImplantFastChargeToggle;
    }

    /**
     * Build 1 and build 2 are separate wrappers with their own fields and getters, so code that
     * needs both must fetch each one.
     */
    @NonNull
    public SmartImplantImplantFirmwareBuild1Attr getImplantFirmwareBuild1() {
        return mImplantFirmwareBuild1;
    }

    @NonNull
    public SmartImplantImplantFirmwareBuild2Attr getImplantFirmwareBuild2() {
        return mImplantFirmwareBuild2;
    }

    @NonNull
    public SmartImplantImplantFirmwareVersion1Attr getImplantFirmwareVersion1() {
        return mImplantFirmwareVersion1;
    }

    @NonNull
    public SmartImplantImplantFirmwareVersion2Attr getImplantFirmwareVersion2() {
        return mImplantFirmwareVersion2;
    }

    @NonNull
    public SmartImplantImplantLogTimestampAttr getImplantLogTimestamp() {
        return mImplantLogTimestamp;
    }

    @NonNull
    public SmartImplantImplantPanicCodeAttr getImplantPanicCode() {
        return mImplantPanicCode;
    }

    /**
     * Each call yields a separate chunk-read operation. This class keeps no count or position of
     * chunks already read.
     */
    @NonNull
    public SmartImplantReadImplantCounterLogChunkOp readImplantCounterLogChunk() {
        return new SmartImplantReadImplantCounterLogChunkOp(mClient);
    }

    @NonNull
    public SmartImplantReadImplantLogSchemaChunkOp readImplantLogSchemaChunk() {
        return new SmartImplantReadImplantLogSchemaChunkOp(mClient);
    }

    /**
     * Creates a fresh request operation on every call. This class does not check that a request
     * was issued before readImplantCounterLogChunk is used, or that reads follow at all.
     */
    @NonNull
    public SmartImplantRequestImplantCounterLogOp requestImplantCounterLog() {
        return new SmartImplantRequestImplantCounterLogOp(mClient);
    }

    @NonNull
    public SmartImplantRequestImplantLogSchemaOp requestImplantLogSchema() {
        return new SmartImplantRequestImplantLogSchemaOp(mClient);
    }
}
