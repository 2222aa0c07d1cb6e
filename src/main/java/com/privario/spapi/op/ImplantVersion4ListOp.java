/*
 * Runs the implant version 4 list request, which sends no parameter and expects a reply that is
 * decoded into an ImplantUuidValArray. The constants build one shared description, and each
 * instance wraps them in an EntityReference tied to the given client. execute asks that reference
 * for the raw reply and maps it through the array parser.
 */
package com.privario.spapi.op;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.ImplantUuidValArray;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * ImplantVersion4ListOp provides a wrapper to execute {@code ImplantVersion4ListOp}
 * operation receiving a return value of type {@link ImplantUuidValArray}.
 */
public class ImplantVersion4ListOp extends SpapiOperationSingle<ImplantUuidValArray> {

    public static final String BASE_NAME = "ImplantVersion4ListOp";

    public static final int ENTITY_ID = 52264;
    public static final int VERSION = 0;
    public static final String SPAPI_ENTITY_NAME = "Implementation detail operation for Implant (Version 4) class collection list";
    public static final String ENTITY_NAME = "ImplantVersion4ListOp";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = null;
    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = ImplantUuidValArray.class;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);
    /**
     * Passed unchanged to both the description and the entity reference. The value is the same as
     * in ImplantVersion4ReadOp, and the operation is marked as requiring encryption.
     */
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            ImplantVersion4ListOp.class,
            null,
            null,
            ImplantUuidValArray.class);

    private final EntityReference mEntity;

    public ImplantVersion4ListOp(@NonNull SpapiClient client) {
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
    public Single<ImplantUuidValArray> execute() {
        // The no-argument variant fits PARAM_TYPE being null. The raw reply is decoded in map, so
        // a parsing exception becomes an error of the returned Single.
        return mEntity.executeWithReturnValue()
                .map(new Function<byte[], ImplantUuidValArray>() {
                    @Override
                    public ImplantUuidValArray apply(byte[] bytes) throws Exception {
                        ByteArrayInputStream is = new ByteArrayInputStream(bytes);
                        ImplantUuidValArray val = ImplantUuidValArray.fromByteArray(is);
                        // Leftover bytes after the array is parsed only trigger a warning; the
                        // parsed array is still returned and the rest of the reply is discarded.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
