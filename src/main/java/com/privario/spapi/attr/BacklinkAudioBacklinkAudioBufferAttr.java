/*
 * Exposes the backlink audio buffer entity purely as notifications: there is no read or write,
 * only enabling and disabling event IDs and observing decoded BacklinkAudioBacklinkAudioBufferVal
 * values. Each instance wraps one EntityReference for one client, built from the static constants,
 * and every method delegates to that reference.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.SpapiFunctions;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.BacklinkAudioBacklinkAudioBufferVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;
import java.util.UUID;

/**
 * Buffers of processor audio sent while backlink audio is enabled.
 */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class BacklinkAudioBacklinkAudioBufferAttr extends SpapiAttribute
        implements NotifiableAttribute<BacklinkAudioBacklinkAudioBufferVal> {

    public static final String BASE_NAME = "BacklinkAudioBacklinkAudioBufferAttr";

    public static final String ENTITY_NAME = "BacklinkAudioBacklinkAudioBufferAttr";

    public static final String SPAPI_ENTITY_NAME = "Backlink Audio Buffer";

    public static final int ENTITY_ID = 40557;

    public static final int VERSION = 0;

    public static final boolean IS_NOTIFIABLE = true;

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = BacklinkAudioBacklinkAudioBufferVal.class;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    // Kept after ENTITY_UUID and SECURITY_MASK, which are not compile-time constants; static
    // fields initialize in text order, so an earlier placement would read null.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID,
            ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, BacklinkAudioBacklinkAudioBufferAttr.class, BacklinkAudioBacklinkAudioBufferVal.class, null, null);

    protected EntityReference mEntity;

    public BacklinkAudioBacklinkAudioBufferAttr(@NonNull SpapiClient client) {
        // IS_NOTIFIABLE is true here, matching the notification-only interface this class
        // implements.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    /**
     * Enables notifications for the given event IDs.
     * @param eventIDs - A list of event IDs.
     */
    @Override
    @NonNull
    public Completable enableNotifications(@NonNull List<Integer> eventIDs) {
        // Enable and disable go through the same entity call and differ only in the boolean;
        // eventIDs is forwarded as given.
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
    public Observable<BacklinkAudioBacklinkAudioBufferVal> notifications() {
        // flatMapMaybe maps each raw packet to zero or one value: an empty Maybe from the decoder
        // drops that packet while the stream goes on, whereas an error would end the stream.
        // ENTITY_ID travels with each packet into the decoding call.
        return mEntity.notifications().flatMapMaybe(bytes -> SpapiFunctions.INSTANCE.fromByteArraySafely(ENTITY_ID, bytes, BacklinkAudioBacklinkAudioBufferVal::fromByteArray));
    }
}
