/*
 * Maps an encrypted, notifiable device attribute to ImplantChargingStatusVal. The constructor ties
 * an EntityReference to the client using the static constants. read decodes one payload,
 * notifications decodes each pushed payload, and enable/disable toggle delivery for the given
 * config numbers. All four operations share the one reference, so they act on the same entity and
 * client.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.SpapiFunctions;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.ImplantChargingStatusVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.UUID;

public class SmartImplantImplantBatteryChargingStatusAttr extends SpapiAttribute
        implements ReadableAttribute<ImplantChargingStatusVal>, NotifiableAttribute<ImplantChargingStatusVal> {

    public static final String BASE_NAME = "SmartImplantImplantBatteryChargingStatusAttr";

    public static final int VERSION = 0;

    public static final int ENTITY_ID = 0xE649;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0x0000000000000001L);

    public static final String ENTITY_NAME = "SmartImplantImplantBatteryChargingStatusAttr";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final boolean IS_NOTIFIABLE = true;

    public static final String SPAPI_ENTITY_NAME = "Implant Battery Charging Status";

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = ImplantChargingStatusVal.class;

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK,
            REQUIRES_ENCRYPTION, SmartImplantImplantBatteryChargingStatusAttr.class, VALUE_TYPE, null, null);

    /**
     * Protected and not final, so subclasses can reach the reference directly; here it is only
     * assigned in the constructor.
     */
    protected EntityReference mEntity;

    public SmartImplantImplantBatteryChargingStatusAttr(@NonNull SpapiClient client) {
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @NonNull
    @Override
    public Single<ImplantChargingStatusVal> read() {
        return mEntity.read().map(new Function<byte[], ImplantChargingStatusVal>() {
            @Override
            public ImplantChargingStatusVal apply(byte[] in) throws Exception {
                ByteArrayInputStream bais = new ByteArrayInputStream(in);
                // fromByteArray consumes from the stream as far as it needs; anything it leaves
                // behind is checked next.
                ImplantChargingStatusVal value = ImplantChargingStatusVal.fromByteArray(bais);
                // Unconsumed input only triggers a warning and is then lost, and the decoded value
                // is still emitted. Errors thrown while decoding surface as an error on the Single
                // via map.
                if (bais.available() > 0) {
                    SLog.w("Additional bytes available in input were not processed and are lost");
                }
                return value;
            }
        });
    }

    @NonNull
    @Override
    public Observable<ImplantChargingStatusVal> notifications() {
        // The id is passed along with each payload. A notification whose decode Maybe is empty
        // emits nothing, and the stream goes on.
        return mEntity.notifications()
                .flatMapMaybe(bytes -> SpapiFunctions.INSTANCE.<ImplantChargingStatusVal>fromByteArraySafely(ENTITY_ID, bytes, ImplantChargingStatusVal::fromByteArray));
    }

    /**
     * Enable and disable share mEntity.enableOrDisableNotifications and differ only in the flag;
     * configNums is forwarded as given, including an empty list.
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
