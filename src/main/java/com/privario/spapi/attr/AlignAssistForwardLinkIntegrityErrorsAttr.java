/*
 * Exposes the encrypted SPAPI entity 0x9714 as a read-only typed attribute. Static constants
 * describe the entity once, for lookup by class, and the constructor copies the same constants
 * into an EntityReference bound to one client. read() fetches raw bytes through that reference and
 * decodes them with AlignAssistForwardLinkIntegrityErrorsVal.fromByteArray.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.AlignAssistForwardLinkIntegrityErrorsVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

public class AlignAssistForwardLinkIntegrityErrorsAttr extends SpapiAttribute implements ReadableAttribute<AlignAssistForwardLinkIntegrityErrorsVal> {
    public static final int VERSION = 0;

    public static final String BASE_NAME = "AlignAssistForwardLinkIntegrityErrorsAttr";
    public static final String ENTITY_NAME = "AlignAssistForwardLinkIntegrityErrorsAttr";
    public static final String SPAPI_ENTITY_NAME = "RF link integrity errors";
    public static final boolean IS_NOTIFIABLE = false;
    public static final boolean REQUIRES_ENCRYPTION = true;
    /**
     * ENTITY_UUID is derived from this id, so changing the id also changes the UUID.
     */
    public static final int ENTITY_ID = 0x9714;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = AlignAssistForwardLinkIntegrityErrorsVal.class;
    public static final UUID ENTITY_UUID = Spapi.createUuid(AlignAssistForwardLinkIntegrityErrorsAttr.ENTITY_ID);
    /**
     * A mask value of 1 sets only bit 0.
     */
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);
    /**
     * Built from the same constants that the constructor passes to EntityReference, so the static
     * description and the per-client reference describe the same entity.
     */
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME,
        SECURITY_MASK, REQUIRES_ENCRYPTION, AlignAssistForwardLinkIntegrityErrorsAttr.class, VALUE_TYPE, null, null);

    /**
     * One reference per instance, tied to the client passed in and used by every read().
     */
    protected EntityReference mEntity;

    public AlignAssistForwardLinkIntegrityErrorsAttr(@NonNull SpapiClient spapiClient) {
        mEntity = new EntityReference(spapiClient,
            AlignAssistForwardLinkIntegrityErrorsAttr.ENTITY_ID,
            AlignAssistForwardLinkIntegrityErrorsAttr.ENTITY_UUID,
            AlignAssistForwardLinkIntegrityErrorsAttr.ENTITY_NAME,
            AlignAssistForwardLinkIntegrityErrorsAttr.SECURITY_MASK,
            AlignAssistForwardLinkIntegrityErrorsAttr.REQUIRES_ENCRYPTION,
            AlignAssistForwardLinkIntegrityErrorsAttr.IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    @NonNull
    public Single<AlignAssistForwardLinkIntegrityErrorsVal> read() {
        // The raw bytes are decoded inside map. If fromByteArray throws, the returned Single
        // signals that exception as an error.
        return mEntity.read()
            .map(new Function<byte[], AlignAssistForwardLinkIntegrityErrorsVal>() {
                @Override
                public AlignAssistForwardLinkIntegrityErrorsVal apply(byte[] bytes) throws Exception {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);

                    AlignAssistForwardLinkIntegrityErrorsVal result = AlignAssistForwardLinkIntegrityErrorsVal.fromByteArray(inputStream);
                    // Trailing bytes are only logged, not treated as an error, so a longer payload
                    // still yields the value decoded from its start.
                    if (inputStream.available() > 0) {
                        SLog.w("Additional bytes available in input were not processed and are lost");
                    }
                    return result;
                }
            });
    }
}
