package com.privario.spapi.op;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;

import java.util.UUID;

/**
 * Binds one SPAPI entity to a client and runs it as an operation that takes no parameter and
 * returns nothing. That is why PARAM_TYPE, RETURN_TYPE and the last two ENTITY_DESCRIPTION
 * arguments are null.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ModesRebootMapTuningModeOp extends SpapiOperationCompletable {

    /**
     * The Entity ID.
     */
    public static final int ENTITY_ID = 57186;

    /**
     * The Entity UUID.
     */
    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /**
     * The SPAPI Displayable Name
     */
    public static final @NonNull String SPAPI_ENTITY_NAME = "Reboot Map Tuning Mode";

    /**
     * The SPAPI Name
     */
    public static final @NonNull String ENTITY_NAME = "ModesRebootMapTuningModeOp";

    /**
     * The SPAPI Base Name
     */
    public static final @NonNull String BASE_NAME = "ModesRebootMapTuningModeOp";

    /**
     * Does this operation require encryption to execute?
     */
    public static final boolean REQUIRES_ENCRYPTION = true;

    /**
     * The version of the SPAPI implementation definition.
     */
    public static final int VERSION = 0;

    /**
     * The Security Mask for this operation
     */
    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(32L);

    /**
     * The (optional) Entity Description for this operation.
     */
    public static final @Nullable EntityDescription ENTITY_DESCRIPTION =
            new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            ModesRebootMapTuningModeOp.class,
            null,
            null,
            null
    );

    /**
     * The SPAPI Parameter type for this entity (if any)
     */
    public static final @Nullable Class<? extends SpapiValue<?>> PARAM_TYPE = null;

    /**
     * The SPAPI Return type for this entity (if any)
     */
    public static final @Nullable Class<? extends SpapiValue<?>> RETURN_TYPE = null;

    /**
     * The {@link EntityReference} for this operation.
     */
    private final @NonNull EntityReference mEntity;

    public ModesRebootMapTuningModeOp(final @NonNull SpapiClient spapi) {
        super();
        // The reference is built from the same ID, UUID, name, mask and encryption flag as
        // ENTITY_DESCRIPTION. An edit made to only one of the two argument lists would make the
        // described entity differ from the executed one.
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
        // No payload is sent. The Completable completes or fails as the entity call does.
        return mEntity.execute();
    }

}
