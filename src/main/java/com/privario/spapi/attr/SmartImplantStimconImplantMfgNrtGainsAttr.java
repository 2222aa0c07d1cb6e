/*
 * Gives read-only access to one encrypted entity and decodes its byte payload into a
 * SmartImplantStimconImplantMfgNrtGainsVal. The class-level constants describe the entity once,
 * statically, in ENTITY_DESCRIPTION. The constructor uses the same constants to bind an
 * EntityReference to a given SpapiClient. read() runs the fetched bytes through the value's stream
 * decoder and passes the result, or any failure, to the subscriber.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SmartImplantStimconImplantMfgNrtGainsVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * Read the implant manufacturing NRT gains
 */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class SmartImplantStimconImplantMfgNrtGainsAttr extends SpapiAttribute
        implements ReadableAttribute<SmartImplantStimconImplantMfgNrtGainsVal> {

    public static final String BASE_NAME = "SmartImplantStimconImplantMfgNrtGainsAttr";

    public static final String ENTITY_NAME = "SmartImplantStimconImplantMfgNrtGainsAttr";

    public static final String SPAPI_ENTITY_NAME = "Read Implant Manufacturing NRT Gains";

    public static final int ENTITY_ID = 0x4E3A;

    public static final int VERSION = 0;

    public static final boolean IS_NOTIFIABLE = false;

    public static final boolean REQUIRES_ENCRYPTION = true;

    // The value type that read() yields is named here for callers that work from the class alone.
    // read() itself names the same type directly.
    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = SmartImplantStimconImplantMfgNrtGainsVal.class;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(8L);

    // The two trailing nulls are passed as they stand. All other arguments reuse the constants
    // above, so this description matches the reference built in the constructor.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID,
            ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, SmartImplantStimconImplantMfgNrtGainsAttr.class, SmartImplantStimconImplantMfgNrtGainsVal.class, null, null);

    // Holds the client binding for this entity. It is assigned only in the constructor and is used
    // by every read.
    protected EntityReference mEntity;

    public SmartImplantStimconImplantMfgNrtGainsAttr(@NonNull SpapiClient client) {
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
    public Single<SmartImplantStimconImplantMfgNrtGainsVal> read() {
        // RxJava map runs the decoder on each emitted byte array. A checked exception thrown there
        // reaches the subscriber as an onError signal instead of escaping.
        return mEntity.read()
                .map(new Function<byte[], SmartImplantStimconImplantMfgNrtGainsVal>() {
                    @Override
                    public SmartImplantStimconImplantMfgNrtGainsVal apply(byte[] bytes) throws Exception {
                        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
                        SmartImplantStimconImplantMfgNrtGainsVal val = SmartImplantStimconImplantMfgNrtGainsVal.fromByteArray(inStream);
                        // For example, if the device sends ten bytes and the decoder reads eight,
                        // two bytes remain. The method logs a warning and returns the value built
                        // from the first eight.
                        if (inStream.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }

}
