/*
 * Reads one implant record from the version 3 collection. execute encodes an ImplantUuidVal, sends
 * it through mEntity expecting a reply, and decodes the reply bytes into an
 * ImplantVersion3ClazzVal. The constants feed both ENTITY_DESCRIPTION and mEntity, so changing one
 * value means both change together. The request is encoded when execute is called; decoding runs
 * inside map once the reply is emitted.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.ImplantUuidVal;
import com.privario.spapi.val.ImplantVersion3ClazzVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Reads one Implant (Version 3) object, selected by UUID.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ImplantVersion3ReadOp extends SpapiOperationSingleParameter<ImplantUuidVal, ImplantVersion3ClazzVal> {

    // Numeric id, one above ImplantVersion3ListOp's; ENTITY_UUID is derived from it.
    public static final int ENTITY_ID = 0xCC25;

    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Implementation detail operation for Implant (Version 3) class collection read";

    public static final @NonNull String ENTITY_NAME = "ImplantVersion3ReadOp";

    public static final @NonNull String BASE_NAME = "ImplantVersion3ReadOp";

    // Encryption true and mask 1L, the same pair as the version 3 list operation.
    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final int VERSION = 0;

    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    // The last two arguments are the parameter and result classes, repeated by PARAM_TYPE and
    // RETURN_TYPE.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            ImplantVersion3ReadOp.class,
            null,
            ImplantUuidVal.class,
            ImplantVersion3ClazzVal.class
    );

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = ImplantUuidVal.class;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = ImplantVersion3ClazzVal.class;

    // Built once per op in the constructor and shared by all execute calls.
    private final @NonNull EntityReference mEntity;

    public ImplantVersion3ReadOp(final @NonNull SpapiClient spapi) {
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
    public Single<ImplantVersion3ClazzVal> execute(final @NonNull ImplantUuidVal param) {
        // Guards param before encoding.
        Checks.checkNotNull(param);
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Encodes the UUID into a buffer; the array taken from it is the request payload, captured
        // at call time.
        param.toByteArray(os);
        final byte[] bytes = os.toByteArray();
        // map decodes the raw reply; an exception thrown in apply becomes the Single's error.
        return mEntity.executeWithReturnValue(bytes)
                .map(new Function<byte[], ImplantVersion3ClazzVal>() {
                    @Override
                    public ImplantVersion3ClazzVal apply(byte[] reply) throws Exception {
                        final ByteArrayInputStream is = new ByteArrayInputStream(reply);
                        // Once this returns, available() counts the reply bytes left unread.
                        final ImplantVersion3ClazzVal val = ImplantVersion3ClazzVal.fromByteArray(is);
                        // Extra bytes only log a warning: 6 unread bytes make available() 6, and
                        // the decoded record is still returned.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
