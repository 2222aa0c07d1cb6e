/*
 * Wraps the align assist stop command as an operation that sends no parameter and expects no reply
 * value, exposed as a Completable. Its static constants feed both the published ENTITY_DESCRIPTION
 * and the EntityReference that each instance builds from the client. As a result, the two always
 * carry the same identifier, UUID, security mask and encryption flag.
 */
package com.privario.spapi.op;

import androidx.annotation.CheckResult;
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
 * <b>AlignAssistStopAlignAssistOp</b> operation
 * <p>
 * Stops the align assist measurement
 */
public class AlignAssistStopAlignAssistOp extends SpapiOperationCompletable {

    public static final String BASE_NAME = "AlignAssistStopAlignAssistOp";

    public static final int ENTITY_ID = 38692;
    public static final int VERSION = 0;
    public static final String SPAPI_ENTITY_NAME = "Stop align assist measurement";
    public static final String ENTITY_NAME = "AlignAssistStopAlignAssistOp";

    public static final boolean REQUIRES_ENCRYPTION = true;

    /**
     * Both are null: the description's parameter and return slots are null too, and execute takes
     * no argument and yields only completion or error.
     */
    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = null;
    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = null;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(8L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            AlignAssistStopAlignAssistOp.class,
            null,
            null,
            null);

    private final EntityReference mEntity;

    public AlignAssistStopAlignAssistOp(@NonNull SpapiClient client) {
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
    public Completable execute() {
        return mEntity.execute();
    }
}
