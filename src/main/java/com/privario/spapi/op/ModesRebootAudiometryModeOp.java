/*
 * Sends the reboot audiometry mode request with a ModesRebootAudiometryModeParamVal payload and no
 * reply value, reporting only completion or failure through a Completable. The constants describe
 * the entity once, with encryption required, and each instance binds them to its client through an
 * EntityReference.
 */
package com.privario.spapi.op;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.ModesRebootAudiometryModeParamVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * <b>ModesRebootAudiometryModeOp</b> operation
 * <p>
 * Secured operation used to reboot the Audiometry mode.
 */
public class ModesRebootAudiometryModeOp extends SpapiOperationCompletableParameter<ModesRebootAudiometryModeParamVal> {

    public static final String BASE_NAME = "ModesRebootAudiometryModeOp";

    public static final int ENTITY_ID = 40877;
    public static final int VERSION = 0;
    public static final String SPAPI_ENTITY_NAME = "Reboot Audiometry Mode";
    public static final String ENTITY_NAME = "ModesRebootAudiometryModeOp";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = ModesRebootAudiometryModeParamVal.class;
    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = null;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);
    /**
     * Like ENTITY_UUID, this is declared before ENTITY_DESCRIPTION because statics initialize in
     * textual order; if it were moved below, the description would be built with null.
     */
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(2L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            ModesRebootAudiometryModeOp.class,
            null,
            ModesRebootAudiometryModeParamVal.class,
            null);

    private final EntityReference mEntity;

    public ModesRebootAudiometryModeOp(@NonNull SpapiClient client) {
        mEntity = new EntityReference(
                client,
                ENTITY_ID,
                ENTITY_UUID,
                ENTITY_NAME,
                SECURITY_MASK,
                REQUIRES_ENCRYPTION);
    }

    @Override
    @NonNull
    @CheckResult
    public Completable execute(@NonNull ModesRebootAudiometryModeParamVal param) {
        // Checked before serialization; a null param would otherwise throw a NullPointerException
        // at toByteArray.
        Checks.checkNotNull(param);

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        param.toByteArray(os);

        byte[] input = os.toByteArray();
        // The serialized param is the whole payload. With RETURN_TYPE null there is no reply to
        // decode, so the reference's Completable is returned as is.
        return mEntity.execute(input);
    }
}
