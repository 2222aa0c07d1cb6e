/*
 * Reads the transfer limits entity, 0x9612, and decodes it into a
 * SmartImplantStimconTransferLimitsVal. The class holds no state except one EntityReference
 * created per client from the shared static constants. Each read() subscription goes through that
 * reference, decodes the returned bytes from an in-memory stream and emits one value or an error.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SmartImplantStimconTransferLimitsVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * Read SPAPI transfer size limitations
 */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class SmartImplantStimconTransferLimitsAttr extends SpapiAttribute
        implements ReadableAttribute<SmartImplantStimconTransferLimitsVal> {

    public static final String BASE_NAME = "SmartImplantStimconTransferLimitsAttr";

    public static final String ENTITY_NAME = "SmartImplantStimconTransferLimitsAttr";

    // This readable label is kept only in ENTITY_DESCRIPTION and is not passed to the reference.
    public static final String SPAPI_ENTITY_NAME = "Transfer size limitations";

    public static final int ENTITY_ID = 0x9612;

    public static final int VERSION = 0;

    // The value is false, so the class implements only ReadableAttribute. Any change in limits has
    // to be picked up by calling read() again.
    public static final boolean IS_NOTIFIABLE = false;

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = SmartImplantStimconTransferLimitsVal.class;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    // The mask is 8L, like the other implant attributes shown here. The constructor and
    // ENTITY_DESCRIPTION share this one instance.
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(8L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID,
            ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, SmartImplantStimconTransferLimitsAttr.class, SmartImplantStimconTransferLimitsVal.class, null, null);

    protected EntityReference mEntity;

    public SmartImplantStimconTransferLimitsAttr(@NonNull SpapiClient client) {
        // The constructor makes no call to the device. Communication starts only when the Single
        // returned by read() is subscribed.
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
    public Single<SmartImplantStimconTransferLimitsVal> read() {
        return mEntity.read()
                .map(new Function<byte[], SmartImplantStimconTransferLimitsVal>() {
                    @Override
                    public SmartImplantStimconTransferLimitsVal apply(byte[] bytes) throws Exception {
                        // The decoder reads straight from this stream, so reading stops wherever
                        // the value type's format ends.
                        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
                        SmartImplantStimconTransferLimitsVal val = SmartImplantStimconTransferLimitsVal.fromByteArray(inStream);
                        // For example, a twelve-byte reply to an eight-byte format leaves four
                        // bytes. Those four are logged as lost, and the value is returned anyway.
                        if (inStream.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }

}
