/*
 * Exposes the entity that reports whether the current audio input is active, as a typed attribute
 * decoded into StatusCurrentAudioInputActiveVal. The constructor wraps the client in one
 * EntityReference, and each method is a thin layer over it. read() decodes a single payload, and
 * notifications() decodes each pushed payload. Enabling and disabling notifications pass an event
 * ID list with a true or false flag.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.SpapiFunctions;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.StatusCurrentAudioInputActiveVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.UUID;

/**
 * Whether the current audio input is active.
 */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class StatusCurrentAudioInputActiveAttr extends SpapiAttribute
        implements ReadableAttribute<StatusCurrentAudioInputActiveVal>, NotifiableAttribute<StatusCurrentAudioInputActiveVal> {

    public static final String BASE_NAME = "StatusCurrentAudioInputActiveAttr";

    public static final String ENTITY_NAME = "StatusCurrentAudioInputActiveAttr";

    // The SPAPI display name reaches ENTITY_DESCRIPTION only; the EntityReference is built with
    // ENTITY_NAME.
    public static final String SPAPI_ENTITY_NAME = "Current Audio Input Active";

    // ENTITY_UUID below is derived from this id, so a new id also yields a new UUID.
    public static final int ENTITY_ID = 0x9E41;

    public static final int VERSION = 0;

    public static final boolean IS_NOTIFIABLE = true;

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = StatusCurrentAudioInputActiveVal.class;

    // Static initialization follows declaration order, so ENTITY_ID is already assigned when this
    // runs.
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    // Depends on ENTITY_UUID and SECURITY_MASK being declared above it; if they were moved below,
    // they would be passed as null.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID,
            ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, StatusCurrentAudioInputActiveAttr.class, StatusCurrentAudioInputActiveVal.class, null, null);

    protected EntityReference mEntity;

    public StatusCurrentAudioInputActiveAttr(@NonNull SpapiClient client) {
        // Creates the attribute's single EntityReference, which is also the only place
        // IS_NOTIFIABLE is passed.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    // Implements the abstract entityId declared by the Kotlin base class, and the base toString()
    // prints it in hexadecimal.
    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    /**
     * Reads the current value of this attribute.
     */
    @Override
    @NonNull
    public Single<StatusCurrentAudioInputActiveVal> read() {
        return mEntity.read()
                .map(new Function<byte[], StatusCurrentAudioInputActiveVal>() {
                    @Override
                    public StatusCurrentAudioInputActiveVal apply(byte[] bytes) throws Exception {
                        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
                        // The decoder reads from a stream over the payload, and an exception it
                        // throws fails the returned Single.
                        StatusCurrentAudioInputActiveVal val = StatusCurrentAudioInputActiveVal.fromByteArray(inStream);
                        // Surplus bytes only trigger a warning. For example, a 2-byte payload
                        // whose decoder consumes 1 leaves available() at 1, so that byte is logged
                        // as lost and the value is returned.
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
        // Enabling and disabling differ only in this flag, which is true here and false in
        // disableNotifications.
        return mEntity.enableOrDisableNotifications(eventIDs, true);
    }

    /**
     * Disables notifications for the given event IDs.
     * @param eventIDs - A list of event IDs that are to be disabled for notifications.
     */
    @Override
    @NonNull
    public Completable disableNotifications(@NonNull List<Integer> eventIDs) {
        return mEntity.enableOrDisableNotifications(eventIDs, false);
    }

    /**
     * Provides an {@link Observable} of decoded notifications.
     * @return Observable that emits new notifications.
     */
    @Override
    @NonNull
    public Observable<StatusCurrentAudioInputActiveVal> notifications() {
        // For each payload, fromByteArraySafely is called with ENTITY_ID, and flatMapMaybe emits
        // whatever the resulting Maybe produces; an empty Maybe contributes no item and does not
        // complete the Observable.
        return mEntity.notifications().flatMapMaybe(bytes -> SpapiFunctions.INSTANCE.fromByteArraySafely(ENTITY_ID, bytes, StatusCurrentAudioInputActiveVal::fromByteArray));
    }
}
