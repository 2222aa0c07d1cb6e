/*
 * Groups the status attributes of one device connection behind a single object. The constructor
 * builds one attribute wrapper per status attribute, all sharing the SpapiClient it is given, and
 * keeps them for the object's lifetime. Each getter hands back that same stored instance, so every
 * caller of a given StatusIface works with one shared attribute object. clearAcknowledgeableAlarm
 * instead creates a fresh operation object on each call. The static getEntityDescriptions lists
 * the descriptions of all twenty attributes plus the one operation, without needing an instance.
 */
package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.attr.StatusAcknowledgeableAlarmsAttr;
import com.privario.spapi.attr.StatusAlarm1Attr;
import com.privario.spapi.attr.StatusAlarm2Attr;
import com.privario.spapi.attr.StatusAudioInputsAttr;
import com.privario.spapi.attr.StatusBatteryAttr;
import com.privario.spapi.attr.StatusBatteryChargeAttr;
import com.privario.spapi.attr.StatusBatteryChargingStatusAttr;
import com.privario.spapi.attr.StatusBatteryHealthStatusAttr;
import com.privario.spapi.attr.StatusBatteryTimeRemainingAttr;
import com.privario.spapi.attr.StatusBatteryType1Attr;
import com.privario.spapi.attr.StatusBatteryType2Attr;
import com.privario.spapi.attr.StatusBatteryVoltageAttr;
import com.privario.spapi.attr.StatusClassifierAttr;
import com.privario.spapi.attr.StatusCoil1Attr;
import com.privario.spapi.attr.StatusCoil2Attr;
import com.privario.spapi.attr.StatusCoil3Attr;
import com.privario.spapi.attr.StatusCurrentAudioInputActiveAttr;
import com.privario.spapi.attr.StatusImplantAttr;
import com.privario.spapi.attr.StatusLocusAttr;
import com.privario.spapi.attr.StatusSpPanicCodeAttr;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.op.StatusClearAcknowledgeableAlarmOp;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StatusIface extends SpapiInterface {

    /**
     * Numeric entity identifier; it is the only input to ENTITY_UUID, so changing it changes the
     * UUID as well.
     */
    public static final int ENTITY_ID = 49091;
    public static final String SPAPI_ENTITY_NAME = "Status";
    public static final String ENTITY_NAME = "StatusIface";

    /**
     * Must stay above ENTITY_DESCRIPTION: static fields initialize in textual order, so moving
     * this line below the description would hand the description a null UUID.
     */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /**
     * Describes the interface itself with a security mask of 0 and no encryption requirement. The
     * last two slots stay null here; the operation classes in this document fill those slots with
     * their parameter and return value classes.
     */
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0L),
            false,
            StatusIface.class,
            null,
            null,
            null);

    /**
     * Kept only for clearAcknowledgeableAlarm, which needs a client to build a new operation on
     * each call; the attributes receive the client directly in the constructor instead.
     */
    private final SpapiClient mClient;

    /**
     * One final wrapper per status attribute. Each is created once in the constructor and never
     * replaced, so the getters always return the same object for the life of this StatusIface.
     */
    private final StatusCurrentAudioInputActiveAttr mCurrentAudioInputActive;
    private final StatusAudioInputsAttr mAudioInputs;
    private final StatusAlarm1Attr mAlarm1;
    private final StatusAlarm2Attr mAlarm2;
    private final StatusAcknowledgeableAlarmsAttr mAcknowledgeableAlarms;
    private final StatusBatteryAttr mBattery;
    private final StatusBatteryVoltageAttr mBatteryVoltage;
    private final StatusBatteryChargeAttr mBatteryCharge;
    private final StatusBatteryTimeRemainingAttr mBatteryTimeRemaining;
    private final StatusBatteryChargingStatusAttr mBatteryChargingStatus;
    private final StatusBatteryHealthStatusAttr mBatteryHealthStatus;
    private final StatusCoil1Attr mCoil1;
    private final StatusCoil2Attr mCoil2;
    private final StatusCoil3Attr mCoil3;
    private final StatusImplantAttr mImplant;
    private final StatusBatteryType1Attr mBatteryType1;
    private final StatusBatteryType2Attr mBatteryType2;
    private final StatusClassifierAttr mClassifier;
    private final StatusLocusAttr mLocus;
    private final StatusSpPanicCodeAttr mSpPanicCode;

    /**
     * Builds a new list on every call, so a caller may modify the returned list without affecting
     * later calls. It holds 21 entries: the twenty attribute descriptions in field order, then the
     * clear-alarm operation's description. Adding an attribute means adding a field, a constructor
     * line, a getter and an entry here.
     */
    @NonNull
    public static List<EntityDescription> getEntityDescriptions() {
        List<EntityDescription> entityDescriptions = new ArrayList<>();

        entityDescriptions.add(StatusCurrentAudioInputActiveAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusAudioInputsAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusAlarm1Attr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusAlarm2Attr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusAcknowledgeableAlarmsAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusBatteryAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusBatteryVoltageAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusBatteryChargeAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusBatteryTimeRemainingAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusBatteryChargingStatusAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusBatteryHealthStatusAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusCoil1Attr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusCoil2Attr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusCoil3Attr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusImplantAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusBatteryType1Attr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusBatteryType2Attr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusClassifierAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusLocusAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(StatusSpPanicCodeAttr.ENTITY_DESCRIPTION);

        // The operation comes after all attributes. It is listed even though the class holds no
        // field for it, because it is created per call.
        entityDescriptions.add(StatusClearAcknowledgeableAlarmOp.ENTITY_DESCRIPTION);

        return entityDescriptions;
    }

    /**
     * Every attribute is bound to the same client instance, and the client is also stored so that
     * operations can be created later from it.
     */
    public StatusIface(@NonNull SpapiClient client) {
        mClient = client;

        mCurrentAudioInputActive = new StatusCurrentAudioInputActiveAttr(client);
        mAudioInputs = new StatusAudioInputsAttr(client);
        mAlarm1 = new StatusAlarm1Attr(client);
        mAlarm2 = new StatusAlarm2Attr(client);
        mAcknowledgeableAlarms = new StatusAcknowledgeableAlarmsAttr(client);
        mBattery = new StatusBatteryAttr(client);
        mBatteryVoltage = new StatusBatteryVoltageAttr(client);
        mBatteryCharge = new StatusBatteryChargeAttr(client);
        mBatteryTimeRemaining = new StatusBatteryTimeRemainingAttr(client);
        mBatteryChargingStatus = new StatusBatteryChargingStatusAttr(client);
        mBatteryHealthStatus = new StatusBatteryHealthStatusAttr(client);
        mCoil1 = new StatusCoil1Attr(client);
        mCoil2 = new StatusCoil2Attr(client);
        mCoil3 = new StatusCoil3Attr(client);
        mImplant = new StatusImplantAttr(client);
        mBatteryType1 = new StatusBatteryType1Attr(client);
        mBatteryType2 = new StatusBatteryType2Attr(client);
        mClassifier = new StatusClassifierAttr(client);
        mLocus = new StatusLocusAttr(client);
        mSpPanicCode = new StatusSpPanicCodeAttr(client);
    }

    /**
     * Returns a new StatusClearAcknowledgeableAlarmOp on every call rather than a cached one; two
     * calls give two distinct operation objects built on the same client.
     */
    @NonNull
    public StatusClearAcknowledgeableAlarmOp clearAcknowledgeableAlarm() {
        return new StatusClearAcknowledgeableAlarmOp(mClient);
    }

    /**
     * Returns the attribute instance created in the constructor; it cannot be null, because every
     * field is final and assigned there.
     */
    @NonNull
    public StatusAcknowledgeableAlarmsAttr getAcknowledgeableAlarms() {
        return mAcknowledgeableAlarms;
    }

    @NonNull
    public StatusAlarm1Attr getAlarm1() {
        return mAlarm1;
    }

    @NonNull
    public StatusAlarm2Attr getAlarm2() {
        return mAlarm2;
    }

    @NonNull
    public StatusAudioInputsAttr getAudioInputs() {
        return mAudioInputs;
    }

    @NonNull
    public StatusBatteryAttr getBattery() {
        return mBattery;
    }

    @NonNull
    public StatusBatteryChargeAttr getBatteryCharge() {
        return mBatteryCharge;
    }

    @NonNull
    public StatusBatteryChargingStatusAttr getBatteryChargingStatus() {
        return mBatteryChargingStatus;
    }

    @NonNull
    public StatusBatteryHealthStatusAttr getBatteryHealthStatus() {
        return mBatteryHealthStatus;
    }

    @NonNull
    public StatusBatteryTimeRemainingAttr getBatteryTimeRemaining() {
        return mBatteryTimeRemaining;
    }

    @NonNull
    public StatusBatteryType1Attr getBatteryType1() {
        return mBatteryType1;
    }

    @NonNull
    public StatusBatteryType2Attr getBatteryType2() {
        return mBatteryType2;
    }

    @NonNull
    public StatusBatteryVoltageAttr getBatteryVoltage() {
        return mBatteryVoltage;
    }

    @NonNull
    public StatusClassifierAttr getClassifier() {
        return mClassifier;
    }

    @NonNull
    public StatusCoil1Attr getCoil1() {
        return mCoil1;
    }

    @NonNull
    public StatusCoil2Attr getCoil2() {
        return mCoil2;
    }

    @NonNull
    public StatusCoil3Attr getCoil3() {
        return mCoil3;
    }

    @NonNull
    public StatusCurrentAudioInputActiveAttr getCurrentAudioInputActive() {
        return mCurrentAudioInputActive;
    }

    @NonNull
    public StatusImplantAttr getImplant() {
        return mImplant;
    }

    @NonNull
    public StatusLocusAttr getLocus() {
        return mLocus;
    }

    /**
     * Like every accessor above, this returns the shared instance rather than a copy, so all
     * holders of this StatusIface get the same object.
     */
    @NonNull
    public StatusSpPanicCodeAttr getSpPanicCode() {
        return mSpPanicCode;
    }
}
