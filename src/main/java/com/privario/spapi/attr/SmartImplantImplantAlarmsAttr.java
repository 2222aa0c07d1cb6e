/*
 * Wraps one encrypted, notifiable device attribute whose payload decodes to ImplantAlarmsFlagVal.
 * The constructor binds an EntityReference to the given client using the static constants. The
 * read, notification and enable/disable calls all delegate to that reference, and this class adds
 * only byte decoding. The static fields let the attribute be described through ENTITY_DESCRIPTION
 * without creating an instance.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.SpapiFunctions;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.ImplantAlarmsFlagVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.UUID;

public class SmartImplantImplantAlarmsAttr extends SpapiAttribute
        implements ReadableAttribute<ImplantAlarmsFlagVal>, NotifiableAttribute<ImplantAlarmsFlagVal> {

    public static final String BASE_NAME = "SmartImplantImplantAlarmsAttr";

    public static final int VERSION = 0;

    public static final int ENTITY_ID = 0xE644;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0x0000000000000001L);

    public static final String ENTITY_NAME = "SmartImplantImplantAlarmsAttr";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final boolean IS_NOTIFIABLE = true;

    public static final String SPAPI_ENTITY_NAME = "Implant Alarms";

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = ImplantAlarmsFlagVal.class;

    /**
     * Built from the same constants the constructor passes to EntityReference, so editing one
     * constant changes both the description and live access. The two final arguments are null
     * here.
     */
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK,
            REQUIRES_ENCRYPTION, SmartImplantImplantAlarmsAttr.class, VALUE_TYPE, null, null);

    /**
     * Assigned once in the constructor; every operation below goes through it.
     */
    protected EntityReference mEntity;

    public SmartImplantImplantAlarmsAttr(@NonNull SpapiClient client) {
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @NonNull
    @Override
    public Single<ImplantAlarmsFlagVal> read() {
        return mEntity.read().map(new Function<byte[], ImplantAlarmsFlagVal>() {
            @Override
            public ImplantAlarmsFlagVal apply(byte[] in) throws Exception {
                ByteArrayInputStream bais = new ByteArrayInputStream(in);
                ImplantAlarmsFlagVal value = ImplantAlarmsFlagVal.fromByteArray(bais);
                // Leftover bytes are logged and dropped rather than failing the read, so a longer
                // payload still yields a value. For example, if decoding consumes 4 of 5 bytes,
                // available() is 1 and the warning fires. An exception from fromByteArray instead
                // reaches the subscriber as an error through map.
                if (bais.available() > 0) {
                    SLog.w("Additional bytes available in input were not processed and are lost");
                }
                return value;
            }
        });
    }

    @NonNull
    @Override
    public Observable<ImplantAlarmsFlagVal> notifications() {
        // flatMapMaybe emits the decoded value when fromByteArraySafely yields one and skips the
        // notification when its Maybe is empty, so the stream continues past such a payload.
        return mEntity.notifications()
                .flatMapMaybe(bytes -> SpapiFunctions.INSTANCE.<ImplantAlarmsFlagVal>fromByteArraySafely(ENTITY_ID, bytes, ImplantAlarmsFlagVal::fromByteArray));
    }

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
