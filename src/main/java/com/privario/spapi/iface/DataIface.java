package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.attr.DataDataPollingPeriodAttr;
import com.privario.spapi.op.DataReadBatteryLogChunkOp;
import com.privario.spapi.op.DataReadCounterLogChunkOp;
import com.privario.spapi.op.DataReadLastImpedanceLogChunkOp;
import com.privario.spapi.op.DataReadLogSchemaChunkOp;
import com.privario.spapi.op.DataRequestBatteryLogOp;
import com.privario.spapi.op.DataRequestCounterLogOp;
import com.privario.spapi.op.DataRequestLastImpedanceLogOp;
import com.privario.spapi.op.DataRequestLogSchemaOp;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SPAPI Interface: DataIface
 */
@SuppressWarnings("WeakerAccess")
public class DataIface extends SpapiInterface {

    public static final int ENTITY_ID = 33872;

    public static final String ENTITY_NAME = "DataIface";

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final String SPAPI_ENTITY_NAME = "Data";

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0x0000000000000000L),
            false,
            DataIface.class,
            null,
            null,
            null
    );

    private final SpapiClient mClient;

    private final DataDataPollingPeriodAttr mDataPollingPeriod;

    public DataIface(@NonNull final SpapiClient client) {
        super();
        mClient = client;
        mDataPollingPeriod = new DataDataPollingPeriodAttr(client);
    }

    /**
     * Returns a new list of all entities exposed by this interface: the attributes first, then the
     * operations.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        final List<EntityDescription> entityDescriptions = new ArrayList<>();
        entityDescriptions.add(DataDataPollingPeriodAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(DataRequestLogSchemaOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(DataReadLogSchemaChunkOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(DataRequestCounterLogOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(DataReadCounterLogChunkOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(DataRequestLastImpedanceLogOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(DataReadLastImpedanceLogChunkOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(DataRequestBatteryLogOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(DataReadBatteryLogChunkOp.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    @NonNull
    public DataDataPollingPeriodAttr getDataPollingPeriod() {
        return mDataPollingPeriod;
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public DataReadBatteryLogChunkOp readBatteryLogChunk() {
        return new DataReadBatteryLogChunkOp(mClient);
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public DataReadCounterLogChunkOp readCounterLogChunk() {
        return new DataReadCounterLogChunkOp(mClient);
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public DataReadLastImpedanceLogChunkOp readLastImpedanceLogChunk() {
        return new DataReadLastImpedanceLogChunkOp(mClient);
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public DataReadLogSchemaChunkOp readLogSchemaChunk() {
        return new DataReadLogSchemaChunkOp(mClient);
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public DataRequestBatteryLogOp requestBatteryLog() {
        return new DataRequestBatteryLogOp(mClient);
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public DataRequestCounterLogOp requestCounterLog() {
        return new DataRequestCounterLogOp(mClient);
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public DataRequestLastImpedanceLogOp requestLastImpedanceLog() {
        return new DataRequestLastImpedanceLogOp(mClient);
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public DataRequestLogSchemaOp requestLogSchema() {
        return new DataRequestLogSchemaOp(mClient);
    }
}
