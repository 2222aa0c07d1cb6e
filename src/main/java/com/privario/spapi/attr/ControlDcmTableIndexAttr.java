/*
 * Wraps the encrypted SPAPI entity 0xDC4D as a readable and writable attribute of type
 * DcmTableIndexVal. Static constants describe the entity, and the constructor copies them into an
 * EntityReference bound to one client. read() decodes the bytes that reference returns. write()
 * encodes a value into bytes and hands them to the same reference.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.DcmTableIndexVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class ControlDcmTableIndexAttr extends SpapiAttribute implements ReadableAttribute<DcmTableIndexVal>, WritableAttribute<DcmTableIndexVal> {
    public static final int VERSION = 0;

    public static final String BASE_NAME = "ControlDcmTableIndexAttr";
    public static final String ENTITY_NAME = "ControlDcmTableIndexAttr";
    public static final String SPAPI_ENTITY_NAME = "DCM Index Control";
    public static final boolean IS_NOTIFIABLE = false;
    public static final boolean REQUIRES_ENCRYPTION = true;
    /**
     * ENTITY_UUID is derived from this id, so the two must change together.
     */
    public static final int ENTITY_ID = 0xDC4D;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = DcmTableIndexVal.class;
    public static final UUID ENTITY_UUID = Spapi.createUuid(ControlDcmTableIndexAttr.ENTITY_ID);
    /**
     * A mask value of 8 sets only bit 3.
     */
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(8L);
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME,
        SECURITY_MASK, REQUIRES_ENCRYPTION, ControlDcmTableIndexAttr.class, VALUE_TYPE, null, null);

    /**
     * Shared by read() and write(), so both target the same entity on the same client.
     */
    protected EntityReference mEntity;

    public ControlDcmTableIndexAttr(@NonNull SpapiClient spapiClient) {
        mEntity = new EntityReference(spapiClient,
            ControlDcmTableIndexAttr.ENTITY_ID,
            ControlDcmTableIndexAttr.ENTITY_UUID,
            ControlDcmTableIndexAttr.ENTITY_NAME,
            ControlDcmTableIndexAttr.SECURITY_MASK,
            ControlDcmTableIndexAttr.REQUIRES_ENCRYPTION,
            ControlDcmTableIndexAttr.IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    @NonNull
    public Single<DcmTableIndexVal> read() {
        // Decoding happens inside map. If DcmTableIndexVal.fromByteArray throws, the Single ends
        // with that error.
        return mEntity.read()
            .map(new Function<byte[], DcmTableIndexVal>() {
                @Override
                public DcmTableIndexVal apply(byte[] bytes) throws Exception {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);

                    DcmTableIndexVal result = DcmTableIndexVal.fromByteArray(inputStream);
                    // Extra trailing bytes are only logged, and the decoded value is still
                    // emitted.
                    if (inputStream.available() > 0) {
                        SLog.w("Additional bytes available in input were not processed and are lost");
                    }
                    return result;
                }
            });
    }

    @Override
    @NonNull
    public Completable write(@NonNull DcmTableIndexVal object) {
        // A null value is rejected before anything is encoded or sent.
        Checks.checkNotNull(object);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The value writes itself into the buffer, and the complete byte array is then passed to
        // the entity in a single write.
        object.toByteArray(outputStream);
        return mEntity.write(outputStream.toByteArray());
    }
}
