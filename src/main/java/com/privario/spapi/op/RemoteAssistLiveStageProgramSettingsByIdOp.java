package com.privario.spapi.op;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.RemoteAssistLiveStageProgramSettingsByIdParamVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Sends a RemoteAssistLiveStageProgramSettingsByIdParamVal to one entity and reads no reply value.
 * The generic type matches PARAM_TYPE and the ninth ENTITY_DESCRIPTION argument, so keep the three
 * aligned.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class RemoteAssistLiveStageProgramSettingsByIdOp extends SpapiOperationCompletableParameter<RemoteAssistLiveStageProgramSettingsByIdParamVal> {

    /**
     * The Entity ID.
     */
    public static final int ENTITY_ID = 22141;

    /**
     * The Entity UUID.
     */
    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /**
     * The SPAPI Displayable Name
     */
    public static final @NonNull String SPAPI_ENTITY_NAME = "Stage Program Settings by ID";

    /**
     * The SPAPI Name
     */
    public static final @NonNull String ENTITY_NAME = "RemoteAssistLiveStageProgramSettingsByIdOp";

    /**
     * The SPAPI Base Name
     */
    public static final @NonNull String BASE_NAME = "RemoteAssistLiveStageProgramSettingsByIdOp";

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
            RemoteAssistLiveStageProgramSettingsByIdOp.class,
            null,
            RemoteAssistLiveStageProgramSettingsByIdParamVal.class,
            null
    );

    /**
     * The SPAPI Parameter type for this entity (if any)
     */
    public static final @Nullable Class<? extends SpapiValue<?>> PARAM_TYPE = RemoteAssistLiveStageProgramSettingsByIdParamVal.class;

    /**
     * The SPAPI Return type for this entity (if any)
     */
    public static final @Nullable Class<? extends SpapiValue<?>> RETURN_TYPE = null;

    /**
     * The {@link EntityReference} for this operation.
     */
    private final @NonNull EntityReference mEntity;

    public RemoteAssistLiveStageProgramSettingsByIdOp(final @NonNull SpapiClient spapi) {
        super();
        // Built from the same constants as ENTITY_DESCRIPTION. Changing an argument in only one
        // place would split the described entity from the executed one.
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
    public Completable execute(final @NonNull RemoteAssistLiveStageProgramSettingsByIdParamVal param) {
        // A null parameter is rejected before serialization starts.
        Checks.checkNotNull(param);
        // The buffer is local to the call, so repeated calls never mix request bytes.
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        param.toByteArray(os);
        final byte[] bytes = os.toByteArray();
        // The serialized parameter is the whole payload. The Completable carries only success or
        // failure.
        return mEntity.execute(bytes);
    }

}
