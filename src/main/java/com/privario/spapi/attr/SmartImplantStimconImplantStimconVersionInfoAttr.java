/*
 * Reads the implant version entity, 0x9615, and decodes its bytes into a
 * SmartImplantStimconImplantStimconVersionInfoVal. The attribute is read-only and not notifiable,
 * and it requires encryption. The static fields give a fixed description of the entity. The
 * instance holds one EntityReference tied to a client, and read() chains the fetch into a
 * stream-based decode.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SmartImplantStimconImplantStimconVersionInfoVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * Read implant Stimcon version information
 */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class SmartImplantStimconImplantStimconVersionInfoAttr extends SpapiAttribute
        implements ReadableAttribute<SmartImplantStimconImplantStimconVersionInfoVal> {

    public static final String BASE_NAME = "SmartImplantStimconImplantStimconVersionInfoAttr";

    public static final String ENTITY_NAME = "SmartImplantStimconImplantStimconVersionInfoAttr";

    // This text is used only as the descriptive name inside ENTITY_DESCRIPTION. The entity
    // reference gets ENTITY_NAME instead.
    public static final String SPAPI_ENTITY_NAME = "Implant Stimcon version information";

    public static final int ENTITY_ID = 0x9615;

    public static final int VERSION = 0;

    // With this flag false, the reference is built without notifications, and the class offers
    // only read().
    public static final boolean IS_NOTIFIABLE = false;

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = SmartImplantStimconImplantStimconVersionInfoVal.class;

    // This UUID is computed from ENTITY_ID by Spapi.createUuid. Changing the id therefore changes
    // the UUID used by both the description and the reference.
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(8L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID,
            ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, SmartImplantStimconImplantStimconVersionInfoAttr.class, SmartImplantStimconImplantStimconVersionInfoVal.class, null, null);

    protected EntityReference mEntity;

    public SmartImplantStimconImplantStimconVersionInfoAttr(@NonNull SpapiClient client) {
        // Each instance is tied to the client given here. Reading through a different client needs
        // a new instance.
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
    public Single<SmartImplantStimconImplantStimconVersionInfoVal> read() {
        return mEntity.read()
                .map(new Function<byte[], SmartImplantStimconImplantStimconVersionInfoVal>() {
                    @Override
                    public SmartImplantStimconImplantStimconVersionInfoVal apply(byte[] bytes) throws Exception {
                        // A fresh stream for each emission keeps the count of leftover bytes tied
                        // to this payload alone.
                        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
                        SmartImplantStimconImplantStimconVersionInfoVal val = SmartImplantStimconImplantStimconVersionInfoVal.fromByteArray(inStream);
                        // A leftover count above zero is tolerated. The method logs it and still
                        // returns the value, so a longer payload does not fail the read.
                        if (inStream.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }

}
