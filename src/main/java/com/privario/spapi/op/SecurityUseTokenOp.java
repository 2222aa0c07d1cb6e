/*
 * Sends a serialised token parameter to the processor without encryption and returns the decoded
 * SecurityUseTokenReturnVal. execute() writes the parameter into bytes and calls
 * executeWithReturnValue on the EntityReference built in the constructor. It then maps the reply
 * bytes through SecurityUseTokenReturnVal.fromByteArray. ENTITY_DESCRIPTION and the reference
 * share the same id, UUID, mask and REQUIRES_ENCRYPTION of false.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecurityUseTokenParamVal;
import com.privario.spapi.val.SecurityUseTokenReturnVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Presents a device token to open an encrypted session.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class SecurityUseTokenOp extends SpapiOperationSingleParameter<SecurityUseTokenParamVal, SecurityUseTokenReturnVal> {

    public static final int ENTITY_ID = 0xE9F5;

    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Use Token";

    public static final @NonNull String ENTITY_NAME = "SecurityUseTokenOp";

    public static final @NonNull String BASE_NAME = "SecurityUseTokenOp";

    public static final boolean REQUIRES_ENCRYPTION = false;

    public static final int VERSION = 0;

    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0L);

    // Lists the parameter and return classes, in step with PARAM_TYPE and RETURN_TYPE.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            SecurityUseTokenOp.class,
            null,
            SecurityUseTokenParamVal.class,
            SecurityUseTokenReturnVal.class
    );

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = SecurityUseTokenParamVal.class;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = SecurityUseTokenReturnVal.class;

    private final @NonNull EntityReference mEntity;

    public SecurityUseTokenOp(final @NonNull SpapiClient spapi) {
        super();
        // One reference per instance, built from the constructor's client and the class constants.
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
    public Single<SecurityUseTokenReturnVal> execute(final @NonNull SecurityUseTokenParamVal param) {
        Checks.checkNotNull(param);
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        param.toByteArray(os);
        final byte[] bytes = os.toByteArray();
        // Bytes are prepared before subscription. The reply is parsed in map once the reference's
        // Single delivers it.
        return mEntity.executeWithReturnValue(bytes)
                .map(new Function<byte[], SecurityUseTokenReturnVal>() {
                    @Override
                    public SecurityUseTokenReturnVal apply(byte[] reply) throws Exception {
                        // The stream wrapper lets the code see afterwards whether the parser
                        // consumed the whole reply.
                        final ByteArrayInputStream is = new ByteArrayInputStream(reply);
                        final SecurityUseTokenReturnVal val = SecurityUseTokenReturnVal.fromByteArray(is);
                        // A longer reply is tolerated rather than rejected. For a 20-byte reply
                        // where fromByteArray reads 16, the remaining 4 bytes are logged as lost
                        // and the value read is returned.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        // A parse exception thrown above travels out of apply and ends the Single
                        // with that error.
                        return val;
                    }
                });
    }
}
