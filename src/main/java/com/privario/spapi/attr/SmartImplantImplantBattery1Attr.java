/*
 * Provides typed read and notification access to an encrypted device attribute whose payload
 * decodes to ImplantBatteryLevel1Val. It shares BASE_NAME with the version 2 battery attribute and
 * is told apart by VERSION, ENTITY_ID and ENTITY_NAME. An EntityReference built in the constructor
 * carries all traffic, and this class only decodes bytes into values.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.SpapiFunctions;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.ImplantBatteryLevel1Val;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.UUID;

public class SmartImplantImplantBattery1Attr extends SpapiAttribute
        implements ReadableAttribute<ImplantBatteryLevel1Val>, NotifiableAttribute<ImplantBatteryLevel1Val> {

    /**
     * Differs from ENTITY_NAME and matches the BASE_NAME of SmartImplantImplantBattery2Attr, so
     * BASE_NAME alone does not identify one attribute; pair it with VERSION.
     */
    public static final String BASE_NAME = "SmartImplantImplantBatteryAttr";

    public static final int VERSION = 1;

    public static final int ENTITY_ID = 0xE645;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0x0000000000000001L);

    public static final String ENTITY_NAME = "SmartImplantImplantBattery1Attr";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final boolean IS_NOTIFIABLE = true;

    public static final String SPAPI_ENTITY_NAME = "Implant Battery Level (Version 1)";

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = ImplantBatteryLevel1Val.class;

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK,
            REQUIRES_ENCRYPTION, SmartImplantImplantBattery1Attr.class, VALUE_TYPE, null, null);

    protected EntityReference mEntity;

    public SmartImplantImplantBattery1Attr(@NonNull SpapiClient client) {
        // The reference receives IS_NOTIFIABLE as true here, matching the NotifiableAttribute
        // methods below.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @NonNull
    @Override
    public Single<ImplantBatteryLevel1Val> read() {
        return mEntity.read().map(new Function<byte[], ImplantBatteryLevel1Val>() {
            @Override
            public ImplantBatteryLevel1Val apply(byte[] in) throws Exception {
                ByteArrayInputStream bais = new ByteArrayInputStream(in);
                ImplantBatteryLevel1Val value = ImplantBatteryLevel1Val.fromByteArray(bais);
                // Trailing bytes the value type did not consume are logged and lost, and the read
                // still succeeds. A decode exception instead becomes an error on the Single.
                if (bais.available() > 0) {
                    SLog.w("Additional bytes available in input were not processed and are lost");
                }
                return value;
            }
        });
    }

    @NonNull
    @Override
    public Observable<ImplantBatteryLevel1Val> notifications() {
        // Each payload is decoded with ENTITY_ID passed along. Notifications whose Maybe comes
        // back empty are skipped without ending the stream.
        return mEntity.notifications()
                .flatMapMaybe(bytes -> SpapiFunctions.INSTANCE.<ImplantBatteryLevel1Val>fromByteArraySafely(ENTITY_ID, bytes, ImplantBatteryLevel1Val::fromByteArray));
    }

    /**
     * Uses the same underlying call as disableNotifications with the flag set to true; the config
     * numbers are passed on unchanged.
     */
    @NonNull
    @Override
    public Completable enableNotifications(@NonNull List<Integer> configNums) {
        return mEntity.enableOrDisableNotifications(configNums, true);
    }

    @NonNull
    @Override
    public Completable disableNotifications(@NonNull List<Integer> configNums) {
        return mEntity.enableOrDisableNotifications(configNums, false);
    }
}
