/*
 * Wraps the encrypted SPAPI entity 0x75CA as both readable and writable, converting between raw
 * bytes and AlignAssistPowerPhasePowerLevelVal. Static constants describe the entity, and the
 * constructor copies them into an EntityReference bound to one client. read() decodes the bytes
 * that come back from that reference. write() encodes a value and sends the bytes through the same
 * reference.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.AlignAssistPowerPhasePowerLevelVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class AlignAssistPowerPhasePowerLevelAttr extends SpapiAttribute implements ReadableAttribute<AlignAssistPowerPhasePowerLevelVal>,
    WritableAttribute<AlignAssistPowerPhasePowerLevelVal>
{
    public static final int VERSION = 0;

    public static final String BASE_NAME = "AlignAssistPowerPhasePowerLevelAttr";
    public static final String ENTITY_NAME = "AlignAssistPowerPhasePowerLevelAttr";
    public static final String SPAPI_ENTITY_NAME = "Power Phase Power Level";
    public static final boolean IS_NOTIFIABLE = false;
    public static final boolean REQUIRES_ENCRYPTION = true;
    /**
     * ENTITY_UUID is derived from this id, so the two change together.
     */
    public static final int ENTITY_ID = 0x75CA;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = AlignAssistPowerPhasePowerLevelVal.class;
    public static final UUID ENTITY_UUID = Spapi.createUuid(AlignAssistPowerPhasePowerLevelAttr.ENTITY_ID);
    /**
     * A mask value of 8 sets only bit 3.
     */
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(8L);
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME,
        SECURITY_MASK, REQUIRES_ENCRYPTION, AlignAssistPowerPhasePowerLevelAttr.class, VALUE_TYPE, null, null);

    /**
     * Shared by read() and write(), so both go to the same entity on the same client.
     */
    protected EntityReference mEntity;

    public AlignAssistPowerPhasePowerLevelAttr(@NonNull SpapiClient spapiClient) {
        mEntity = new EntityReference(spapiClient,
            AlignAssistPowerPhasePowerLevelAttr.ENTITY_ID,
            AlignAssistPowerPhasePowerLevelAttr.ENTITY_UUID,
            AlignAssistPowerPhasePowerLevelAttr.ENTITY_NAME,
            AlignAssistPowerPhasePowerLevelAttr.SECURITY_MASK,
            AlignAssistPowerPhasePowerLevelAttr.REQUIRES_ENCRYPTION,
            AlignAssistPowerPhasePowerLevelAttr.IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    @NonNull
    public Single<AlignAssistPowerPhasePowerLevelVal> read() {
        // The raw bytes are decoded inside map. If fromByteArray throws, the returned Single
        // signals that exception as an error.
        return mEntity.read()
            .map(new Function<byte[], AlignAssistPowerPhasePowerLevelVal>() {
                @Override
                public AlignAssistPowerPhasePowerLevelVal apply(byte[] bytes) throws Exception {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);

                    AlignAssistPowerPhasePowerLevelVal result = AlignAssistPowerPhasePowerLevelVal.fromByteArray(inputStream);
                    // Extra bytes after the decoded value are logged and dropped, not treated as a
                    // failure.
                    if (inputStream.available() > 0) {
                        SLog.w("Additional bytes available in input were not processed and are lost");
                    }
                    return result;
                }
            });
    }

    @Override
    @NonNull
    public Completable write(@NonNull AlignAssistPowerPhasePowerLevelVal object) {
        // A null value is rejected before any encoding work is done.
        Checks.checkNotNull(object);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The value serializes itself into an in-memory buffer, and the whole buffer is then sent
        // as a single write.
        object.toByteArray(outputStream);
        return mEntity.write(outputStream.toByteArray());
    }
}
