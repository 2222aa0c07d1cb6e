/*
 * Reads the firmware build of the device's processor through a SpapiClient, decoding the raw bytes
 * of an EntityReference into a CoreFirmwareBuildVal. The class is read-only: it implements just
 * the readable interface and passes false for notification and encryption with a zero security
 * mask. Static constants supply ENTITY_DESCRIPTION, and the constructor builds from the same
 * values the EntityReference that read() uses.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.CoreFirmwareBuildVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * The firmware build of the processor.
 */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class CoreFirmwareBuildAttr extends SpapiAttribute
        implements ReadableAttribute<CoreFirmwareBuildVal> {

    public static final String BASE_NAME = "CoreFirmwareBuildAttr";

    public static final String ENTITY_NAME = "CoreFirmwareBuildAttr";

    public static final String SPAPI_ENTITY_NAME = "Firmware Build";

    public static final int ENTITY_ID = 0x4429;

    public static final int VERSION = 0;

    public static final boolean IS_NOTIFIABLE = false;

    public static final boolean REQUIRES_ENCRYPTION = false;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = CoreFirmwareBuildVal.class;

    // Derived from ENTITY_ID, keeping the access UUID in line with the id from getEntityId.
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0L);

    // Keep this below ENTITY_UUID and SECURITY_MASK, which are set by code at class load; static
    // fields run in order, so an earlier position would pass null for both.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID,
            ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, CoreFirmwareBuildAttr.class, CoreFirmwareBuildVal.class, null, null);

    // Created once in the constructor and used only by read(), with notifications switched off.
    protected EntityReference mEntity;

    public CoreFirmwareBuildAttr(@NonNull SpapiClient client) {
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    /**
     * Reads the current value of this attribute.
     */
    @Override
    @NonNull
    public Single<CoreFirmwareBuildVal> read() {
        // The map step decodes only when the underlying Single emits bytes, and any exception from
        // fromByteArray becomes an error signal of the returned Single.
        return mEntity.read()
                .map(new Function<byte[], CoreFirmwareBuildVal>() {
                    @Override
                    public CoreFirmwareBuildVal apply(byte[] bytes) throws Exception {
                        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
                        CoreFirmwareBuildVal val = CoreFirmwareBuildVal.fromByteArray(inStream);
                        // Extra input is discarded with a warning rather than failing. A 6-byte
                        // payload decoded from 5 bytes leaves available() at 1, and the build
                        // value is still returned.
                        if (inStream.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
