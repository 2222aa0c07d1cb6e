/*
 * Describes the enable bonding operation and sends it through an EntityReference built from the
 * class's own constants. It takes no parameter and returns no value, so execute forwards to the
 * reference and hands back its Completable, which signals only completion or an error. Each
 * instance owns its reference. The identity, mask and encryption flag the reference uses match
 * ENTITY_DESCRIPTION because both are built from the same static fields.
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
 * Allows the processor to accept a new Bluetooth bond.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ControlEnableBondingOp extends SpapiOperationCompletable {

    public static final int ENTITY_ID = 0x5F3B;

    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Enable Bonding";

    public static final @NonNull String ENTITY_NAME = "ControlEnableBondingOp";

    public static final @NonNull String BASE_NAME = "ControlEnableBondingOp";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final int VERSION = 0;

    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            ControlEnableBondingOp.class,
            null,
            null,
            null
    );

    // Both are null because the operation sends no payload, and the Completable from execute
    // carries no result.
    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = null;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = null;

    private final @NonNull EntityReference mEntity;

    public ControlEnableBondingOp(final @NonNull SpapiClient spapi) {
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
        // No bytes are built here, unlike the parameterised backlink operation; the call goes
        // straight to the entity.
        return mEntity.execute();
    }
}
