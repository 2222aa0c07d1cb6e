/*
 * Exposes the encrypted SPAPI entity 0xB8AF as a read-only attribute whose payload decodes to a
 * BooleanVal. Static constants describe the entity, and the constructor copies them into an
 * EntityReference bound to one client. read() fetches raw bytes through that reference and decodes
 * them.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.BooleanVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

public class ControlAllowMvbtWhenStreamingAttr extends SpapiAttribute implements ReadableAttribute<BooleanVal> {
    public static final int VERSION = 0;

    public static final String BASE_NAME = "ControlAllowMvbtWhenStreamingAttr";
    public static final String ENTITY_NAME = "ControlAllowMvbtWhenStreamingAttr";
    public static final String SPAPI_ENTITY_NAME = "Allow MVBT change when streaming";
    public static final boolean IS_NOTIFIABLE = false;
    public static final boolean REQUIRES_ENCRYPTION = true;
    /**
     * ENTITY_UUID is derived from this id via Spapi.createUuid.
     */
    public static final int ENTITY_ID = 0xB8AF;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = BooleanVal.class;
    public static final UUID ENTITY_UUID = Spapi.createUuid(ControlAllowMvbtWhenStreamingAttr.ENTITY_ID);
    /**
     * A mask value of 1 sets only bit 0.
     */
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME,
        SECURITY_MASK, REQUIRES_ENCRYPTION, ControlAllowMvbtWhenStreamingAttr.class, VALUE_TYPE, null, null);

    /**
     * Created once per instance in the constructor and used by every read().
     */
    protected EntityReference mEntity;

    public ControlAllowMvbtWhenStreamingAttr(@NonNull SpapiClient spapiClient) {
        mEntity = new EntityReference(spapiClient,
            ControlAllowMvbtWhenStreamingAttr.ENTITY_ID,
            ControlAllowMvbtWhenStreamingAttr.ENTITY_UUID,
            ControlAllowMvbtWhenStreamingAttr.ENTITY_NAME,
            ControlAllowMvbtWhenStreamingAttr.SECURITY_MASK,
            ControlAllowMvbtWhenStreamingAttr.REQUIRES_ENCRYPTION,
            ControlAllowMvbtWhenStreamingAttr.IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    @NonNull
    public Single<BooleanVal> read() {
        // The raw read is mapped to a BooleanVal. A decoding exception becomes an error of the
        // returned Single.
        return mEntity.read()
            .map(new Function<byte[], BooleanVal>() {
                @Override
                public BooleanVal apply(byte[] bytes) throws Exception {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);

                    // Decoding starts at the first byte of the payload.
                    BooleanVal result = BooleanVal.fromByteArray(inputStream);
                    // Bytes beyond the decoded value are logged and discarded, not reported as an
                    // error.
                    if (inputStream.available() > 0) {
                        SLog.w("Additional bytes available in input were not processed and are lost");
                    }
                    return result;
                }
            });
    }

}
