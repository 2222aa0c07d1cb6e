/*
 * Exposes the encrypted SPAPI entity 0x9713 as a read-only attribute decoded into
 * AlignAssistVddEosVal. Static constants describe the entity once, and the constructor copies them
 * into an EntityReference bound to the given client. read() pulls raw bytes through that reference
 * and turns them into the typed value.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.AlignAssistVddEosVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

public class AlignAssistVddEosAttr extends SpapiAttribute implements ReadableAttribute<AlignAssistVddEosVal> {
    public static final int VERSION = 0;

    public static final String BASE_NAME = "AlignAssistVddEosAttr";
    public static final String ENTITY_NAME = "AlignAssistVddEosAttr";
    public static final String SPAPI_ENTITY_NAME = "Implant VDD EOS Voltage";
    public static final boolean IS_NOTIFIABLE = false;
    public static final boolean REQUIRES_ENCRYPTION = true;
    /**
     * ENTITY_UUID is derived from this id via Spapi.createUuid.
     */
    public static final int ENTITY_ID = 0x9713;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = AlignAssistVddEosVal.class;
    public static final UUID ENTITY_UUID = Spapi.createUuid(AlignAssistVddEosAttr.ENTITY_ID);
    /**
     * A mask value of 8 sets only bit 3.
     */
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(8L);
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME,
        SECURITY_MASK, REQUIRES_ENCRYPTION, AlignAssistVddEosAttr.class, VALUE_TYPE, null, null);

    /**
     * Created once in the constructor and used by every read().
     */
    protected EntityReference mEntity;

    public AlignAssistVddEosAttr(@NonNull SpapiClient spapiClient) {
        mEntity = new EntityReference(spapiClient,
            AlignAssistVddEosAttr.ENTITY_ID,
            AlignAssistVddEosAttr.ENTITY_UUID,
            AlignAssistVddEosAttr.ENTITY_NAME,
            AlignAssistVddEosAttr.SECURITY_MASK,
            AlignAssistVddEosAttr.REQUIRES_ENCRYPTION,
            AlignAssistVddEosAttr.IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    @NonNull
    public Single<AlignAssistVddEosVal> read() {
        // Decoding runs in map, so an exception from fromByteArray reaches subscribers as an error
        // of the Single.
        return mEntity.read()
            .map(new Function<byte[], AlignAssistVddEosVal>() {
                @Override
                public AlignAssistVddEosVal apply(byte[] bytes) throws Exception {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);

                    AlignAssistVddEosVal result = AlignAssistVddEosVal.fromByteArray(inputStream);
                    // Leftover bytes are only logged, so the decoded value is still returned.
                    if (inputStream.available() > 0) {
                        SLog.w("Additional bytes available in input were not processed and are lost");
                    }
                    return result;
                }
            });
    }
}
