/*
 * Reads one device attribute, fixed by ENTITY_ID, and decodes it into a MasterVolumeVal. The class
 * constants describe the entity twice: once in the static ENTITY_DESCRIPTION and once in the
 * EntityReference that the constructor builds for a given SpapiClient. read is the only operation,
 * and it goes through that reference.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.MasterVolumeVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * The master volume of the clinical settings.
 */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class RemoteAssistLiveClinicalMasterVolumeAttr extends SpapiAttribute
        implements ReadableAttribute<MasterVolumeVal> {

    public static final String BASE_NAME = "RemoteAssistLiveClinicalMasterVolumeAttr";

    public static final String ENTITY_NAME = "RemoteAssistLiveClinicalMasterVolumeAttr";

    public static final String SPAPI_ENTITY_NAME = "Clinical Master Volume";

    public static final int ENTITY_ID = 0xD33F;

    public static final int VERSION = 0;

    // Passed to EntityReference as false; this class has no notification toggles or stream.
    public static final boolean IS_NOTIFIABLE = false;

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = MasterVolumeVal.class;

    // Spapi.createUuid derives this from ENTITY_ID, so it must not be set independently of the id.
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID,
            ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, RemoteAssistLiveClinicalMasterVolumeAttr.class, MasterVolumeVal.class, null, null);

    protected EntityReference mEntity;

    public RemoteAssistLiveClinicalMasterVolumeAttr(@NonNull SpapiClient client) {
        // Each instance holds its own reference tied to the client passed in; mEntity is assigned
        // only here.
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
    public Single<MasterVolumeVal> read() {
        return mEntity.read()
                .map(new Function<byte[], MasterVolumeVal>() {
                    @Override
                    public MasterVolumeVal apply(byte[] bytes) throws Exception {
                        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
                        // If decoding throws, map sends the exception downstream as the Single's
                        // error.
                        MasterVolumeVal val = MasterVolumeVal.fromByteArray(inStream);
                        // available() counts the bytes the decoder left unread. For a 4-byte
                        // payload decoded from all 4 bytes it is 0 and nothing is logged; any
                        // remainder is logged and discarded.
                        if (inStream.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
