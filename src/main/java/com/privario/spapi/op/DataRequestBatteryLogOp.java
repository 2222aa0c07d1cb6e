/*
 * Calls one remote entity with no argument and decodes its answer as a RequestDataPayloadSizeVal.
 * The constructor builds an EntityReference from the static constants. execute calls the
 * argument-free executeWithReturnValue on it and parses the reply bytes in a map step when the
 * Single succeeds. A reply longer than the decoded value is accepted with a logged warning.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.RequestDataPayloadSizeVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * Prepares the battery log for reading and returns its size.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class DataRequestBatteryLogOp extends SpapiOperationSingle<RequestDataPayloadSizeVal> {

    public static final int ENTITY_ID = 0x635F;

    // Computed from ENTITY_ID with Spapi.createUuid during class initialization.
    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Request Battery Log";

    public static final @NonNull String ENTITY_NAME = "DataRequestBatteryLogOp";

    public static final @NonNull String BASE_NAME = "DataRequestBatteryLogOp";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final int VERSION = 0;

    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    // The parameter-type argument is null here, matching PARAM_TYPE, because execute sends no
    // parameter. The return class matches RETURN_TYPE.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            DataRequestBatteryLogOp.class,
            null,
            null,
            RequestDataPayloadSizeVal.class
    );

    // Null because execute takes no argument.
    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = null;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = RequestDataPayloadSizeVal.class;

    // Fixed in the constructor, and every execute call uses it.
    private final @NonNull EntityReference mEntity;

    public DataRequestBatteryLogOp(final @NonNull SpapiClient spapi) {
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
    public Single<RequestDataPayloadSizeVal> execute() {
        // No request payload is built, so nothing can fail before the Single is returned. All
        // decoding errors reach subscribers through the Single.
        return mEntity.executeWithReturnValue()
                .map(new Function<byte[], RequestDataPayloadSizeVal>() {
                    @Override
                    public RequestDataPayloadSizeVal apply(byte[] reply) throws Exception {
                        final ByteArrayInputStream is = new ByteArrayInputStream(reply);
                        final RequestDataPayloadSizeVal val = RequestDataPayloadSizeVal.fromByteArray(is);
                        // Extra bytes are only reported. A 6-byte reply of which fromByteArray
                        // reads 4 leaves available() at 2, so the warning is logged and the size
                        // value is still returned.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
