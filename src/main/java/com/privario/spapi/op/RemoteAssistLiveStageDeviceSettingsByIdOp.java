package com.privario.spapi.op;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.CoefficientIdDefinitionValArray;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Sends a CoefficientIdDefinitionValArray to one entity and reads no reply value. The generic type
 * matches PARAM_TYPE and the ninth ENTITY_DESCRIPTION argument, so the three change together.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class RemoteAssistLiveStageDeviceSettingsByIdOp extends SpapiOperationCompletableParameter<CoefficientIdDefinitionValArray> {

    /**
     * The Entity ID.
     */
    public static final int ENTITY_ID = 12654;

    /**
     * The Entity UUID.
     */
    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /**
     * The SPAPI Displayable Name
     */
    public static final @NonNull String SPAPI_ENTITY_NAME = "Stage Device Settings by ID";

    /**
     * The SPAPI Name
     */
    public static final @NonNull String ENTITY_NAME = "RemoteAssistLiveStageDeviceSettingsByIdOp";

    /**
     * The SPAPI Base Name
     */
    public static final @NonNull String BASE_NAME = "RemoteAssistLiveStageDeviceSettingsByIdOp";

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
            RemoteAssistLiveStageDeviceSettingsByIdOp.class,
            null,
            CoefficientIdDefinitionValArray.class,
            null
    );

    /**
     * The SPAPI Parameter type for this entity (if any)
     */
    public static final @Nullable Class<? extends SpapiValue<?>> PARAM_TYPE = CoefficientIdDefinitionValArray.class;

    /**
     * The SPAPI Return type for this entity (if any)
     */
    public static final @Nullable Class<? extends SpapiValue<?>> RETURN_TYPE = null;

    /**
     * The {@link EntityReference} for this operation.
     */
    private final @NonNull EntityReference mEntity;

    public RemoteAssistLiveStageDeviceSettingsByIdOp(final @NonNull SpapiClient spapi) {
        super();
        // Mirrors the ENTITY_DESCRIPTION arguments, so both refer to the same entity with the same
        // mask and encryption flag.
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
    public Completable execute(final @NonNull CoefficientIdDefinitionValArray param) {
        // A null array is rejected before any serialization happens.
        Checks.checkNotNull(param);
        // Each call serializes into its own buffer, so no bytes carry over from an earlier call.
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        param.toByteArray(os);
        final byte[] bytes = os.toByteArray();
        // The serialized array is the full payload. Only completion or failure comes back.
        return mEntity.execute(bytes);
    }

}
