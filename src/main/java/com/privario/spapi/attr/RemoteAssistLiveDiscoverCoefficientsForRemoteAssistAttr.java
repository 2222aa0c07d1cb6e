/*
 * Exposes the encrypted SPAPI entity 0xD33B as a read-only attribute whose payload decodes into a
 * CoefficientIdValArray. Static constants describe the entity once, and the constructor copies
 * them into an EntityReference bound to the given client. read() fetches raw bytes through that
 * reference and decodes the array.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.CoefficientIdValArray;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

public class RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr extends SpapiAttribute implements
    ReadableAttribute<CoefficientIdValArray>
{
    public static final int VERSION = 0;

    public static final String BASE_NAME = "RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr";
    public static final String ENTITY_NAME = "RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr";
    public static final String SPAPI_ENTITY_NAME = "Discover Coefficients for Remote Assist";
    public static final boolean IS_NOTIFIABLE = false;
    public static final boolean REQUIRES_ENCRYPTION = true;
    /**
     * ENTITY_UUID is derived from this id via Spapi.createUuid.
     */
    public static final int ENTITY_ID = 0xD33B;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = CoefficientIdValArray.class;
    public static final UUID ENTITY_UUID = Spapi.createUuid(RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr.ENTITY_ID);
    /**
     * A mask value of 32 sets only bit 5.
     */
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(32L);
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME,
        SECURITY_MASK, REQUIRES_ENCRYPTION, RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr.class, VALUE_TYPE, null, null);

    /**
     * Created once in the constructor and used by every read().
     */
    protected EntityReference mEntity;

    public RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr(@NonNull SpapiClient spapiClient) {
        mEntity = new EntityReference(spapiClient,
            RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr.ENTITY_ID,
            RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr.ENTITY_UUID,
            RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr.ENTITY_NAME,
            RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr.SECURITY_MASK,
            RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr.REQUIRES_ENCRYPTION,
            RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr.IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    @NonNull
    public Single<CoefficientIdValArray> read() {
        // The raw bytes are mapped to the array value. An exception during decoding is delivered
        // as an error of the returned Single.
        return mEntity.read()
            .map(new Function<byte[], CoefficientIdValArray>() {
                @Override
                public CoefficientIdValArray apply(byte[] bytes) throws Exception {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);

                    // CoefficientIdValArray.fromByteArray reads from the start of the payload and
                    // advances the stream past what it consumes.
                    CoefficientIdValArray result = CoefficientIdValArray.fromByteArray(inputStream);
                    // Unconsumed bytes are only logged and then lost; the array decoded so far is
                    // still returned.
                    if (inputStream.available() > 0) {
                        SLog.w("Additional bytes available in input were not processed and are lost");
                    }
                    return result;
                }
            });
    }
}
