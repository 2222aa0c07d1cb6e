/*
 * Defines the SPAPI operation that writes a parameter value to the sound processor and completes
 * without a result. The static constants hold the entity id, the UUID built from that id, the
 * names, the security mask and the encryption flag, and they are gathered into ENTITY_DESCRIPTION.
 * Each instance turns the same constants into an EntityReference for one client. execute
 * serializes the parameter to bytes and hands them to that reference, returning its Completable.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SmartImplantStimconWriteDataSpParamVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Write data to sound processor
 */
public class SmartImplantStimconWriteDataSpOp extends SpapiOperationCompletableParameter<SmartImplantStimconWriteDataSpParamVal> {

    static public final int VERSION = 0;

    static public final String SPAPI_ENTITY_NAME = "Write data to sound processor";

    static public final String BASE_NAME = "SmartImplantStimconWriteDataSpOp";
    static public final String ENTITY_NAME = BASE_NAME;

    static public final int ENTITY_ID = 0x9623;
    /**
     * Derived from ENTITY_ID, so changing the id also changes the UUID used by both the
     * description and each instance.
     */
    static public final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    static public final Class<? extends SpapiValue<?>> PARAM_TYPE = SmartImplantStimconWriteDataSpParamVal.class;
    /**
     * Null because the operation returns no value, only completion or an error.
     */
    static public final Class<? extends SpapiValue<?>> RETURN_TYPE = null;

    static public final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(8L);

    static public final boolean REQUIRES_ENCRYPTION = true;

    static public final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            SmartImplantStimconWriteDataSpOp.class,
            null,
            PARAM_TYPE,
            null);

    @NonNull
    private final EntityReference mEntity;

    /**
     * Default constructor only uses baked in constants to construct the operation.
     *
     * @param client to use when constructing EntityReference
     */
    public SmartImplantStimconWriteDataSpOp(@NonNull SpapiClient client) {
        // Must use the same constants as ENTITY_DESCRIPTION so the reference and the registered
        // description name the same entity.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION);
    }

    @Override
    @NonNull
    public Completable execute(@NonNull SmartImplantStimconWriteDataSpParamVal param) {
        // Guards against a null parameter before any serialization is attempted.
        Checks.checkNotNull(param);

        // The parameter writes itself into an in-memory buffer, and its whole contents become the
        // request payload.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        param.toByteArray(output);
        return mEntity.execute(output.toByteArray());
    }
}
