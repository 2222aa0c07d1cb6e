/*
 * Reads one implant version 4 entry. execute serializes the ImplantUuidVal it is given, sends it
 * through an EntityReference bound to this operation, and decodes the reply into an
 * ImplantVersion4ClazzVal. The static constants are computed once and shared by the description
 * and every instance's reference. The entity requires encryption and carries the same security
 * mask as ImplantVersion4ListOp.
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
import com.privario.spapi.val.ImplantUuidVal;
import com.privario.spapi.val.ImplantVersion4ClazzVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * ImplantVersion4ReadOp provides a wrapper to execute {@code ImplantVersion4ReadOp}
 * operation sending parameters of type {@link ImplantUuidVal} and receiving a return
 * value of type {@link ImplantVersion4ClazzVal}.
 */
public class ImplantVersion4ReadOp extends SpapiOperationSingleParameter<ImplantUuidVal, ImplantVersion4ClazzVal> {

    public static final String BASE_NAME = "ImplantVersion4ReadOp";

    public static final int ENTITY_ID = 52265;
    public static final int VERSION = 0;
    public static final String SPAPI_ENTITY_NAME = "Implementation detail operation for Implant (Version 4) class collection read";
    public static final String ENTITY_NAME = "ImplantVersion4ReadOp";

    public static final boolean REQUIRES_ENCRYPTION = true;

    /**
     * These two classes match the last two arguments of ENTITY_DESCRIPTION and the generic types
     * of the superclass; keep all three in step when changing the payload types.
     */
    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = ImplantUuidVal.class;
    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = ImplantVersion4ClazzVal.class;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            ImplantVersion4ReadOp.class,
            null,
            ImplantUuidVal.class,
            ImplantVersion4ClazzVal.class);

    private final EntityReference mEntity;

    public ImplantVersion4ReadOp(@NonNull SpapiClient client) {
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
    public Single<ImplantVersion4ClazzVal> execute(@NonNull ImplantUuidVal param) {
        // Checked before serializing, since a null param would otherwise throw a
        // NullPointerException at toByteArray.
        Checks.checkNotNull(param);

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        param.toByteArray(os);

        // The bytes the param wrote form the whole request payload; the stream is not used again
        // after this.
        byte[] input = os.toByteArray();
        // Unlike ImplantVersion4ListOp, this passes a payload. The reply is still parsed inside
        // map, so decoding failures surface as an error of the Single.
        return mEntity.executeWithReturnValue(input)
                .map(new Function<byte[], ImplantVersion4ClazzVal>() {
                    @Override
                    public ImplantVersion4ClazzVal apply(byte[] bytes) throws Exception {
                        ByteArrayInputStream is = new ByteArrayInputStream(bytes);
                        ImplantVersion4ClazzVal val = ImplantVersion4ClazzVal.fromByteArray(is);
                        // A reply longer than the decoded value is accepted: the surplus is
                        // reported by available(), logged as a warning, and dropped.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
