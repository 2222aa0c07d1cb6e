/*
 * Sends the firmware-activate command. execute encodes a FirmwareUpdateActivateParamVal into bytes
 * and passes them to mEntity.execute, returning its Completable, so callers learn only success or
 * failure. No reply is decoded, which is why RETURN_TYPE and the last ENTITY_DESCRIPTION argument
 * are null. The request bytes are produced when execute is called.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.FirmwareUpdateActivateParamVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Activates the transferred firmware.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class FirmwareUpdateActivateOp extends SpapiOperationCompletableParameter<FirmwareUpdateActivateParamVal> {

    public static final int ENTITY_ID = 0x16FD;

    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Activate";

    public static final @NonNull String ENTITY_NAME = "FirmwareUpdateActivateOp";

    public static final @NonNull String BASE_NAME = "FirmwareUpdateActivateOp";

    // Encryption off and mask 0L; both values go into ENTITY_DESCRIPTION and mEntity alike and
    // must stay matched.
    public static final boolean REQUIRES_ENCRYPTION = false;

    public static final int VERSION = 0;

    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            FirmwareUpdateActivateOp.class,
            null,
            FirmwareUpdateActivateParamVal.class,
            null
    );

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = FirmwareUpdateActivateParamVal.class;

    // Null because the operation yields no value; execute returns a Completable.
    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = null;

    // Holds the client and the entity constants; every execute call on this instance goes through
    // it.
    private final @NonNull EntityReference mEntity;

    public FirmwareUpdateActivateOp(final @NonNull SpapiClient spapi) {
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
    public Completable execute(final @NonNull FirmwareUpdateActivateParamVal param) {
        // Guards param before it is encoded.
        Checks.checkNotNull(param);
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The param writes its encoding into an in-memory buffer; the array taken from it is the
        // whole request payload.
        param.toByteArray(os);
        final byte[] bytes = os.toByteArray();
        // Completion or error comes entirely from mEntity; nothing here inspects a reply.
        return mEntity.execute(bytes);
    }
}
