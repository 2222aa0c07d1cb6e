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
 * Runs one SPAPI entity on the given client as an operation with no parameter and no result. For
 * that reason both type constants and the last two description fields are null.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ModesStartAlignAssistOp extends SpapiOperationCompletable {

    /**
     * The Entity ID.
     */
    public static final int ENTITY_ID = 38691;

    /**
     * The Entity UUID.
     */
    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /**
     * The SPAPI Displayable Name
     */
    public static final @NonNull String SPAPI_ENTITY_NAME = "Start align assist measurement";

    /**
     * The SPAPI Name
     */
    public static final @NonNull String ENTITY_NAME = "ModesStartAlignAssistOp";

    /**
     * The SPAPI Base Name
     */
    public static final @NonNull String BASE_NAME = "ModesStartAlignAssistOp";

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
    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(8L);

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
            ModesStartAlignAssistOp.class,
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

    public ModesStartAlignAssistOp(final @NonNull SpapiClient spapi) {
        super();
        // Uses the same constants that fill ENTITY_DESCRIPTION, so the published description
        // matches what is executed. Keep both argument lists in step when editing either one.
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
        // Each call goes through the entity reference without a payload. Only success or failure
        // comes back.
        return mEntity.execute();
    }

}
