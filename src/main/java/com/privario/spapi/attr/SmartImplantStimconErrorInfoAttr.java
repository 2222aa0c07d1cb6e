/*
 * Reads one device entity, picked by ENTITY_ID, and turns the raw bytes it returns into a
 * SmartImplantStimconErrorInfoVal. The static constants feed both ENTITY_DESCRIPTION and the
 * EntityReference that each instance builds for its client, so one edit to a constant changes
 * both. Each call to read() fetches bytes through that reference, decodes them and emits the value
 * or an error through a Single.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SmartImplantStimconErrorInfoVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * Read sound processor and implant error information.
 */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class SmartImplantStimconErrorInfoAttr extends SpapiAttribute
        implements ReadableAttribute<SmartImplantStimconErrorInfoVal> {

    public static final String BASE_NAME = "SmartImplantStimconErrorInfoAttr";

    // ENTITY_NAME, not BASE_NAME, is what the description and the entity reference receive, though
    // both hold the same text.
    public static final String ENTITY_NAME = "SmartImplantStimconErrorInfoAttr";

    public static final String SPAPI_ENTITY_NAME = "Sound processor and implant error information";

    public static final int ENTITY_ID = 0x9613;

    public static final int VERSION = 0;

    public static final boolean IS_NOTIFIABLE = false;

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = SmartImplantStimconErrorInfoVal.class;

    // Spapi.createUuid derives this from ENTITY_ID when the class loads. It must stay declared
    // above ENTITY_DESCRIPTION, because using it there before its declaration is an illegal
    // forward reference.
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(8L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID,
            ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, SmartImplantStimconErrorInfoAttr.class, SmartImplantStimconErrorInfoVal.class, null, null);

    protected EntityReference mEntity;

    public SmartImplantStimconErrorInfoAttr(@NonNull SpapiClient client) {
        // Sets up the per-client handle that read() depends on, using the same id, UUID, mask and
        // flags as ENTITY_DESCRIPTION.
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
    public Single<SmartImplantStimconErrorInfoVal> read() {
        return mEntity.read()
                .map(new Function<byte[], SmartImplantStimconErrorInfoVal>() {
                    @Override
                    public SmartImplantStimconErrorInfoVal apply(byte[] bytes) throws Exception {
                        // The decoder consumes this stream, so whatever it leaves unread is
                        // payload that the value type did not use.
                        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
                        SmartImplantStimconErrorInfoVal val = SmartImplantStimconErrorInfoVal.fromByteArray(inStream);
                        // Surplus bytes only cause a warning, and the decoded value is still
                        // emitted. An exception thrown by fromByteArray instead ends the Single
                        // with an error.
                        if (inStream.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }

}
