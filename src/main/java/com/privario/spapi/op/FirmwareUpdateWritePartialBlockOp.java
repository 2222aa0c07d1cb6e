/*
 * Sends one write partial block request. execute serializes the given
 * FirmwareUpdateWritePartialBlockParamVal to bytes and passes them to an EntityReference bound to
 * this operation's identifier. It then turns the reply bytes into a
 * FirmwareUpdateSequenceNumberVal. The static constants describe the entity once and are reused by
 * each instance's reference; this operation is built with REQUIRES_ENCRYPTION false and a zero
 * security mask.
 */
package com.privario.spapi.op;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.FirmwareUpdateSequenceNumberVal;
import com.privario.spapi.val.FirmwareUpdateWritePartialBlockParamVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * FirmwareUpdateWritePartialBlockOp provides a wrapper to execute {@code FirmwareUpdateWritePartialBlockOp}
 * operation sending parameters of type {@link com.privario.spapi.val.FirmwareUpdateWritePartialBlockParamVal} and receiving a return
 * value of type {@link com.privario.spapi.val.FirmwareUpdateSequenceNumberVal}.
 */
public class FirmwareUpdateWritePartialBlockOp extends SpapiOperationSingleParameter<FirmwareUpdateWritePartialBlockParamVal, FirmwareUpdateSequenceNumberVal> {

    public static final String BASE_NAME = "FirmwareUpdateWritePartialBlockOp";

    public static final int ENTITY_ID = 52389;
    public static final int VERSION = 0;
    public static final String SPAPI_ENTITY_NAME = "Write Partial Block";
    public static final String ENTITY_NAME = "FirmwareUpdateWritePartialBlockOp";

    public static final boolean REQUIRES_ENCRYPTION = false;

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = FirmwareUpdateWritePartialBlockParamVal.class;
    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = FirmwareUpdateSequenceNumberVal.class;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);
    /**
     * Must be declared above ENTITY_DESCRIPTION, as must ENTITY_UUID, because static fields
     * initialize in textual order and the description reads both.
     */
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            FirmwareUpdateWritePartialBlockOp.class,
            null,
            FirmwareUpdateWritePartialBlockParamVal.class,
            FirmwareUpdateSequenceNumberVal.class);

    private final EntityReference mEntity;

    public FirmwareUpdateWritePartialBlockOp(@NonNull SpapiClient client) {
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
    public Single<FirmwareUpdateSequenceNumberVal> execute(@NonNull FirmwareUpdateWritePartialBlockParamVal param) {
        // The check runs before serialization; a null param would otherwise throw a
        // NullPointerException at the toByteArray call below.
        Checks.checkNotNull(param);

        // The param writes itself into this stream, and the collected bytes become the request
        // payload.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        param.toByteArray(os);

        byte[] input = os.toByteArray();
        // The reply bytes are decoded inside map, so an exception thrown by fromByteArray reaches
        // subscribers as an error of the returned Single rather than escaping this method.
        return mEntity.executeWithReturnValue(input)
                .map(new Function<byte[], FirmwareUpdateSequenceNumberVal>() {
                    @Override
                    public FirmwareUpdateSequenceNumberVal apply(byte[] bytes) throws Exception {
                        ByteArrayInputStream is = new ByteArrayInputStream(bytes);
                        FirmwareUpdateSequenceNumberVal val = FirmwareUpdateSequenceNumberVal.fromByteArray(is);
                        // Reply bytes past the decoded value are logged and dropped, not treated
                        // as an error. If the reply holds n bytes and fromByteArray reads k of
                        // them, available() reports n − k and the value is still returned.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
