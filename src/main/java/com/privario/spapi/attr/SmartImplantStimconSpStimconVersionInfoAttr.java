/*
 * Fetches the sound processor version entity, 0x9614, and decodes it into a
 * SmartImplantStimconSpStimconVersionInfoVal. The static constants act as the single source for
 * both ENTITY_DESCRIPTION and the EntityReference made in the constructor. Data flows from
 * mEntity.read() as a byte array, through fromByteArray on an in-memory stream, to a Single that
 * emits one value or an error. Nothing outside mEntity is shared between calls.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SmartImplantStimconSpStimconVersionInfoVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * Read sound processor Stimcon version information
 */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class SmartImplantStimconSpStimconVersionInfoAttr extends SpapiAttribute
        implements ReadableAttribute<SmartImplantStimconSpStimconVersionInfoVal> {

    public static final String BASE_NAME = "SmartImplantStimconSpStimconVersionInfoAttr";

    public static final String ENTITY_NAME = "SmartImplantStimconSpStimconVersionInfoAttr";

    public static final String SPAPI_ENTITY_NAME = "Sound processor Stimcon version information";

    // This id sits next to the ids of the other attributes in this package, 0x9611 through 0x9615.
    // Each class must keep its own distinct id, because the UUID is derived from it.
    public static final int ENTITY_ID = 0x9614;

    public static final int VERSION = 0;

    public static final boolean IS_NOTIFIABLE = false;

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = SmartImplantStimconSpStimconVersionInfoVal.class;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    // The mask is given as 8L, matching the other implant attributes in this package. The same
    // object goes to both the description and the reference.
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(8L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID,
            ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, SmartImplantStimconSpStimconVersionInfoAttr.class, SmartImplantStimconSpStimconVersionInfoVal.class, null, null);

    // It is protected, so subclasses can reach the same reference. It is assigned only in the
    // constructor.
    protected EntityReference mEntity;

    public SmartImplantStimconSpStimconVersionInfoAttr(@NonNull SpapiClient client) {
        // IS_NOTIFIABLE is false here, so the reference is created for reads only.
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
    public Single<SmartImplantStimconSpStimconVersionInfoVal> read() {
        return mEntity.read()
                .map(new Function<byte[], SmartImplantStimconSpStimconVersionInfoVal>() {
                    @Override
                    public SmartImplantStimconSpStimconVersionInfoVal apply(byte[] bytes) throws Exception {
                        // The stream wraps the byte array without copying it, and its available()
                        // count drops as the decoder reads.
                        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
                        SmartImplantStimconSpStimconVersionInfoVal val = SmartImplantStimconSpStimconVersionInfoVal.fromByteArray(inStream);
                        // A payload longer than the decoder expects is not rejected. It is logged,
                        // the extra bytes are discarded, and the parsed value goes downstream.
                        if (inStream.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }

}
