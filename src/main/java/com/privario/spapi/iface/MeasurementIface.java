package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.op.MeasurementMeasureImpedanceOp;
import com.privario.spapi.op.MeasurementMeasureImpedanceUsingMapsModeOp;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SPAPI Interface: MeasurementIface
 */
@SuppressWarnings("WeakerAccess")
public class MeasurementIface extends SpapiInterface {

    public static final int ENTITY_ID = 49002;

    public static final String ENTITY_NAME = "MeasurementIface";

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final String SPAPI_ENTITY_NAME = "Measurement";

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0x0000000000000000L),
            false,
            MeasurementIface.class,
            null,
            null,
            null
    );

    private final SpapiClient mClient;


    public MeasurementIface(@NonNull final SpapiClient client) {
        super();
        mClient = client;
    }

    /**
     * Returns a new list of all entities exposed by this interface: the attributes first, then the
     * operations.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        final List<EntityDescription> entityDescriptions = new ArrayList<>();
        entityDescriptions.add(MeasurementMeasureImpedanceOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(MeasurementMeasureImpedanceUsingMapsModeOp.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public MeasurementMeasureImpedanceOp measureImpedance() {
        return new MeasurementMeasureImpedanceOp(mClient);
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public MeasurementMeasureImpedanceUsingMapsModeOp measureImpedanceUsingMapsMode() {
        return new MeasurementMeasureImpedanceUsingMapsModeOp(mClient);
    }
}
