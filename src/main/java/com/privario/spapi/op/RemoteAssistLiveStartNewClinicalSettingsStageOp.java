/*
 * Describes one processor operation that takes no parameter and returns nothing, and runs it. The
 * static constants are used twice: once in the shared ENTITY_DESCRIPTION and once in the
 * EntityReference each instance builds. Because both come from the same constants, the id, UUID,
 * names, mask and encryption flag stay in step. execute() sends no payload and hands the call
 * straight to that reference.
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
 * Starts staging a new set of clinical settings.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class RemoteAssistLiveStartNewClinicalSettingsStageOp extends SpapiOperationCompletable {

    public static final int ENTITY_ID = 0xB5F2;

    // Derived from ENTITY_ID through Spapi.createUuid, so changing the id also changes the UUID.
    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Start New Clinical Settings Stage";

    public static final @NonNull String ENTITY_NAME = "RemoteAssistLiveStartNewClinicalSettingsStageOp";

    public static final @NonNull String BASE_NAME = "RemoteAssistLiveStartNewClinicalSettingsStageOp";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final int VERSION = 0;

    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    // The final two nulls line up with PARAM_TYPE and RETURN_TYPE, which are both null for this
    // operation.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            RemoteAssistLiveStartNewClinicalSettingsStageOp.class,
            null,
            null,
            null
    );

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = null;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = null;

    private final @NonNull EntityReference mEntity;

    public RemoteAssistLiveStartNewClinicalSettingsStageOp(final @NonNull SpapiClient spapi) {
        super();
        // Built once per instance from the same constants as ENTITY_DESCRIPTION, including
        // REQUIRES_ENCRYPTION set to true and the mask.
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
        // No bytes are built, and the reference's Completable is returned unchanged.
        return mEntity.execute();
    }
}
