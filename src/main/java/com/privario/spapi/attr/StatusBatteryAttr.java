/*
 * Reads the battery status entity and streams its changes, with both paths decoding into
 * BatteryStatusVal. One EntityReference built in the constructor carries every operation. read()
 * gives a single decoded snapshot, notifications() gives a continuing stream, and the two enable
 * and disable methods choose which event IDs the reference handles. The structure matches the
 * implant status attribute here, but the id and the security mask differ.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.SpapiFunctions;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.BatteryStatusVal;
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
 * Indicate the current status of the battery.
 */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class StatusBatteryAttr extends SpapiAttribute
        implements ReadableAttribute<BatteryStatusVal>, NotifiableAttribute<BatteryStatusVal> {

    public static final String BASE_NAME = "StatusBatteryAttr";

    public static final String ENTITY_NAME = "StatusBatteryAttr";

    public static final String SPAPI_ENTITY_NAME = "Battery Status";

    // The entity UUID and the description both derive from this id, so each battery request is
    // keyed by it.
    public static final int ENTITY_ID = 0x82C8;

    public static final int VERSION = 0;

    // Because this is true, the reference supports the NotifiableAttribute methods that this class
    // implements.
    public static final boolean IS_NOTIFIABLE = true;

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = BatteryStatusVal.class;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    // The mask here is 1L, where the implant attributes in this package use 8L. The same object is
    // passed to the description and to the reference.
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    // The arguments follow the same order as in the reference below, apart from the readable name,
    // the two class objects and the two trailing nulls.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID,
            ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, StatusBatteryAttr.class, BatteryStatusVal.class, null, null);

    protected EntityReference mEntity;

    public StatusBatteryAttr(@NonNull SpapiClient client) {
        // The reference is shared by all four operations, so each one targets the same client and
        // entity.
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
    public Single<BatteryStatusVal> read() {
        return mEntity.read()
                .map(new Function<byte[], BatteryStatusVal>() {
                    @Override
                    public BatteryStatusVal apply(byte[] bytes) throws Exception {
                        // A new stream for each payload means the leftover check looks only at the
                        // current reply.
                        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
                        BatteryStatusVal val = BatteryStatusVal.fromByteArray(inStream);
                        // Trailing bytes are logged and dropped, and the snapshot decoded from the
                        // start of the payload is still emitted. A decode exception fails the
                        // Single instead.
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
        // Passing true asks the reference to enable the given IDs. The returned Completable
        // reports whether it succeeded.
        return mEntity.enableOrDisableNotifications(eventIDs,true);
    }

    /**
     * Disables notifications for the given event IDs.
     * @param eventIDs - A list of event IDs that are to be disabled for notifications.
     */
    @Override
    @NonNull
    public Completable disableNotifications(@NonNull List<Integer> eventIDs) {
        // Passing false disables the same kind of ID list. Neither method changes the list it is
        // given.
        return mEntity.enableOrDisableNotifications(eventIDs,false);
    }

    /**
     * Provides an {@link Observable} of decoded notifications.
     * @return Observable that emits new notifications.
     */
    @Override
    @NonNull
    public Observable<BatteryStatusVal> notifications() {
        // Each pushed byte array maps to a Maybe through fromByteArraySafely. An empty Maybe adds
        // no item, so one payload that gives no value does not end the Observable, while later
        // payloads keep flowing.
        return mEntity.notifications().flatMapMaybe(bytes -> SpapiFunctions.INSTANCE.fromByteArraySafely(ENTITY_ID, bytes, BatteryStatusVal::fromByteArray));
    }

}
