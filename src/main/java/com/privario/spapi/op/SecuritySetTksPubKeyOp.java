/*
 * Sends a serialised public-key parameter to the processor without encryption and decodes the
 * reply as a SecuritySetTksPubKeyReturnElementValArray. execute() serialises the parameter into
 * bytes and calls executeWithReturnValue on the per-instance EntityReference. A map step then
 * rebuilds the reply value from the returned bytes. The static constants describe the operation
 * twice: in ENTITY_DESCRIPTION and in that reference. Both therefore carry the same id, UUID, mask
 * and encryption flag.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecuritySetTksPubKeyParamVal;
import com.privario.spapi.val.SecuritySetTksPubKeyReturnElementValArray;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Gives the processor the token key server public key and returns its signatures.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class SecuritySetTksPubKeyOp extends SpapiOperationSingleParameter<SecuritySetTksPubKeyParamVal, SecuritySetTksPubKeyReturnElementValArray> {

    public static final int ENTITY_ID = 0xAE03;

    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Set TKS Public Key";

    public static final @NonNull String ENTITY_NAME = "SecuritySetTksPubKeyOp";

    public static final @NonNull String BASE_NAME = "SecuritySetTksPubKeyOp";

    public static final boolean REQUIRES_ENCRYPTION = false;

    public static final int VERSION = 0;

    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0L);

    // The parameter and return slots name the same classes as PARAM_TYPE and RETURN_TYPE below, so
    // changing one pair means changing both.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            SecuritySetTksPubKeyOp.class,
            null,
            SecuritySetTksPubKeyParamVal.class,
            SecuritySetTksPubKeyReturnElementValArray.class
    );

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = SecuritySetTksPubKeyParamVal.class;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = SecuritySetTksPubKeyReturnElementValArray.class;

    private final @NonNull EntityReference mEntity;

    public SecuritySetTksPubKeyOp(final @NonNull SpapiClient spapi) {
        super();
        // Made once per instance from the client passed in, so every call on this object uses that
        // client.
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
    public Single<SecuritySetTksPubKeyReturnElementValArray> execute(final @NonNull SecuritySetTksPubKeyParamVal param) {
        Checks.checkNotNull(param);
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The parameter decides its own byte layout, and the whole buffer becomes the request
        // payload.
        param.toByteArray(os);
        final byte[] bytes = os.toByteArray();
        // Serialisation happens now. The reference's Single supplies the raw reply, which is
        // decoded only when it arrives.
        return mEntity.executeWithReturnValue(bytes)
                .map(new Function<byte[], SecuritySetTksPubKeyReturnElementValArray>() {
                    @Override
                    public SecuritySetTksPubKeyReturnElementValArray apply(byte[] reply) throws Exception {
                        final ByteArrayInputStream is = new ByteArrayInputStream(reply);
                        // The whole reply is read as one array value by the array type's own
                        // fromByteArray, which decides how many elements there are.
                        final SecuritySetTksPubKeyReturnElementValArray val = SecuritySetTksPubKeyReturnElementValArray.fromByteArray(is);
                        // Leftover input is only logged. If the array consumes 30 of 36 reply
                        // bytes, the 6 extra bytes are discarded with a warning and the parsed
                        // array is still returned.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
