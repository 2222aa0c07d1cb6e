/*
 * Exposes an encrypted, notifiable device attribute whose payload decodes to
 * ImplantBatteryLevel2Val, as version 2 under the shared battery BASE_NAME. Reads and
 * notifications both pass through the EntityReference made in the constructor. Reads decode with
 * fromByteArray directly, while notifications go through SpapiFunctions.fromByteArraySafely, so
 * notification payloads that yield no value are skipped.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.SpapiFunctions;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.ImplantBatteryLevel2Val;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.UUID;

public class SmartImplantImplantBattery2Attr extends SpapiAttribute
        implements ReadableAttribute<ImplantBatteryLevel2Val>, NotifiableAttribute<ImplantBatteryLevel2Val> {

    public static final String BASE_NAME = "SmartImplantImplantBatteryAttr";

    /**
     * Together with BASE_NAME, this separates the entity from the version 1 battery attribute,
     * which has a different ENTITY_ID and value type.
     */
    public static final int VERSION = 2;

    public static final int ENTITY_ID = 0xE646;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0x0000000000000001L);

    public static final String ENTITY_NAME = "SmartImplantImplantBattery2Attr";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final boolean IS_NOTIFIABLE = true;

    public static final String SPAPI_ENTITY_NAME = "Implant Battery Level (Version 2)";

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = ImplantBatteryLevel2Val.class;

    /**
     * Registers this class and VALUE_TYPE against ENTITY_ID, so the value type named here must
     * match the one read() and notifications() decode.
     */
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK,
            REQUIRES_ENCRYPTION, SmartImplantImplantBattery2Attr.class, VALUE_TYPE, null, null);

    protected EntityReference mEntity;

    public SmartImplantImplantBattery2Attr(@NonNull SpapiClient client) {
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @NonNull
    @Override
    public Single<ImplantBatteryLevel2Val> read() {
        return mEntity.read().map(new Function<byte[], ImplantBatteryLevel2Val>() {
            @Override
            public ImplantBatteryLevel2Val apply(byte[] in) throws Exception {
                ByteArrayInputStream bais = new ByteArrayInputStream(in);
                ImplantBatteryLevel2Val value = ImplantBatteryLevel2Val.fromByteArray(bais);
                // A payload longer than the value uses is not an error: the extra bytes are logged
                // and discarded. For example, a 6-byte payload of which decoding consumes 4 leaves
                // available() at 2.
                if (bais.available() > 0) {
                    SLog.w("Additional bytes available in input were not processed and are lost");
                }
                return value;
            }
        });
    }

    @NonNull
    @Override
    public Observable<ImplantBatteryLevel2Val> notifications() {
        // Empty results from fromByteArraySafely are filtered out by flatMapMaybe, so subscribers
        // see only decoded values.
        return mEntity.notifications()
                .flatMapMaybe(bytes -> SpapiFunctions.INSTANCE.<ImplantBatteryLevel2Val>fromByteArraySafely(ENTITY_ID, bytes, ImplantBatteryLevel2Val::fromByteArray));
    }

    @NonNull
    @Override
    public Completable enableNotifications(@NonNull List<Integer> configNums) {
        return mEntity.enableOrDisableNotifications(configNums, true);
    }

    /**
     * Passes false to the same method that enableNotifications calls with true.
     */
    @NonNull
    @Override
    public Completable disableNotifications(@NonNull List<Integer> configNums) {
        return mEntity.enableOrDisableNotifications(configNums, false);
    }
}
