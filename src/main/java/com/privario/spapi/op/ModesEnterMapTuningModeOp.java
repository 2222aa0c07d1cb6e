/*
 * Sends a request with no payload that returns no value. Each instance builds an EntityReference
 * from the static constants, and execute() returns that reference's Completable unchanged. There
 * is no parameter encoding and no reply decoding.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;

import java.util.UUID;

/**
 * Puts the processor in map tuning mode.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ModesEnterMapTuningModeOp extends SpapiOperationCompletable {

    public static final int ENTITY_ID = 0xE2CA;

    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Enter Map Tuning Mode";

    public static final @NonNull String ENTITY_NAME = "ModesEnterMapTuningModeOp";

    public static final @NonNull String BASE_NAME = "ModesEnterMapTuningModeOp";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final int VERSION = 0;

    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    // Both the parameter and the reply slot are null, matching PARAM_TYPE and RETURN_TYPE, because
    // nothing is sent or decoded.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            ModesEnterMapTuningModeOp.class,
            null,
            null,
            null
    );

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = null;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = null;

    // Built from the same constants as ENTITY_DESCRIPTION, so editing ENTITY_ID or SECURITY_MASK
    // changes both.
    private final @NonNull EntityReference mEntity;

    public ModesEnterMapTuningModeOp(final @NonNull SpapiClient spapi) {
        super();
        this.mEntity = new EntityReference(
                spapi,
                ENTITY_ID,
                ENTITY_UUID,
                ENTITY_NAME,
                SECURITY_MASK,
                REQUIRES_ENCRYPTION
        );
    }

    @NonNull
    @Override
    public Completable execute() {
        // The Completable from the reference is passed through as it is, so its completion or
        // error reaches the caller without change.
        return mEntity.execute();
    }
}
