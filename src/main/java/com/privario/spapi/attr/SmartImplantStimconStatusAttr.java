/*
 * Reads the implant status entity and also lets callers subscribe to its changes. Both paths
 * decode into SmartImplantStimconStatusVal. The constructor binds an EntityReference with
 * IS_NOTIFIABLE true. read() decodes one fetched payload and only warns about unused trailing
 * bytes. notifications() decodes each pushed payload through SpapiFunctions.fromByteArraySafely.
 * Enabling and disabling send event ID lists to the same reference, so callers would typically
 * enable events before expecting values from notifications().
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.SpapiFunctions;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SmartImplantStimconStatusVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.UUID;

/**
 * Indicate the current status of the sound processor and implant stimcon.
 */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class SmartImplantStimconStatusAttr extends SpapiAttribute
        implements ReadableAttribute<SmartImplantStimconStatusVal>, NotifiableAttribute<SmartImplantStimconStatusVal> {

    public static final String BASE_NAME = "SmartImplantStimconStatusAttr";

    public static final String ENTITY_NAME = "SmartImplantStimconStatusAttr";

    public static final String SPAPI_ENTITY_NAME = "Sound processor and implant stimcon status";

    public static final int ENTITY_ID = 0x9611;

    public static final int VERSION = 0;

    // This is the flag that sets this class apart from the read-only attributes here. It is passed
    // to the EntityReference, and it goes with the NotifiableAttribute methods below.
    public static final boolean IS_NOTIFIABLE = true;

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = SmartImplantStimconStatusVal.class;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(8L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID,
            ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, SmartImplantStimconStatusAttr.class, SmartImplantStimconStatusVal.class, null, null);

    protected EntityReference mEntity;

    public SmartImplantStimconStatusAttr(@NonNull SpapiClient client) {
        // One reference serves reads, notification control and the notification stream, so all
        // three act on the same client and entity.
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
    public Single<SmartImplantStimconStatusVal> read() {
        return mEntity.read()
                .map(new Function<byte[], SmartImplantStimconStatusVal>() {
                    @Override
                    public SmartImplantStimconStatusVal apply(byte[] bytes) throws Exception {
                        // Only the read path checks for unused trailing bytes. The notification
                        // path leaves that to the helper it calls.
                        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
                        SmartImplantStimconStatusVal val = SmartImplantStimconStatusVal.fromByteArray(inStream);
                        // Extra bytes produce a warning only, and the value decoded from the
                        // leading bytes is still returned.
                        if (inStream.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }

    /**
     * Enables notifications for the given event IDs.
     * @param eventIDs - A list of event IDs.
     */
    @Override
    @NonNull
    public Completable enableNotifications(@NonNull List<Integer> eventIDs) {
        // The boolean selects the action, and true asks the reference to enable the listed IDs.
        // The Completable finishes or fails according to the reference.
        return mEntity.enableOrDisableNotifications(eventIDs,true);
    }

    /**
     * Disables notifications for the given event IDs.
     * @param eventIDs - A list of event IDs that are to be disabled for notifications.
     */
    @Override
    @NonNull
    public Completable disableNotifications(@NonNull List<Integer> eventIDs) {
        // The same call as enabling, with false. Both methods pass the caller's list on unchanged.
        return mEntity.enableOrDisableNotifications(eventIDs,false);
    }

    /**
     * Provides an {@link Observable} of decoded notifications.
     * @return Observable that emits new notifications.
     */
    @Override
    @NonNull
    public Observable<SmartImplantStimconStatusVal> notifications() {
        // flatMapMaybe turns each byte array into zero or one value. A payload whose Maybe
        // completes empty emits nothing and does not end the stream. ENTITY_ID is passed along
        // with the decoder reference.
        return mEntity.notifications().flatMapMaybe(bytes -> SpapiFunctions.INSTANCE.fromByteArraySafely(ENTITY_ID, bytes, SmartImplantStimconStatusVal::fromByteArray));
    }

}
