/*
 * Provides read and notification access to an encrypted device attribute whose payload decodes to
 * SmartImplantImplantBatteryStateVal. Every instance holds one EntityReference made in the
 * constructor from the static constants. Each operation delegates to it, turning raw byte arrays
 * into typed values. ENTITY_DESCRIPTION describes the same attribute statically, pairing the id
 * with this class and its value type.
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
import com.privario.spapi.val.SmartImplantImplantBatteryStateVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.UUID;

public class SmartImplantImplantBatteryStateAttr extends SpapiAttribute
        implements ReadableAttribute<SmartImplantImplantBatteryStateVal>, NotifiableAttribute<SmartImplantImplantBatteryStateVal> {

    public static final String BASE_NAME = "SmartImplantImplantBatteryStateAttr";

    public static final int VERSION = 0;

    public static final int ENTITY_ID = 0xE650;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0x0000000000000001L);

    public static final String ENTITY_NAME = "SmartImplantImplantBatteryStateAttr";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final boolean IS_NOTIFIABLE = true;

    public static final String SPAPI_ENTITY_NAME = "Implant Battery State";

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = SmartImplantImplantBatteryStateVal.class;

    /**
     * The two null arguments are left unset for this attribute; all other fields come from the
     * constants above.
     */
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK,
            REQUIRES_ENCRYPTION, SmartImplantImplantBatteryStateAttr.class, VALUE_TYPE, null, null);

    protected EntityReference mEntity;

    public SmartImplantImplantBatteryStateAttr(@NonNull SpapiClient client) {
        // IS_NOTIFIABLE and REQUIRES_ENCRYPTION go to the reference as declared above, so changing
        // either constant changes how the reference is built.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @NonNull
    @Override
    public Single<SmartImplantImplantBatteryStateVal> read() {
        // The Single's value is produced by decoding the full byte array read from the entity.
        return mEntity.read().map(new Function<byte[], SmartImplantImplantBatteryStateVal>() {
            @Override
            public SmartImplantImplantBatteryStateVal apply(byte[] in) throws Exception {
                ByteArrayInputStream bais = new ByteArrayInputStream(in);
                SmartImplantImplantBatteryStateVal value = SmartImplantImplantBatteryStateVal.fromByteArray(bais);
                // Excess bytes are only logged, and the value decoded from the leading bytes is
                // returned anyway. For example, a 3-byte payload of which decoding uses 2 leaves
                // available() at 1 and logs the warning.
                if (bais.available() > 0) {
                    SLog.w("Additional bytes available in input were not processed and are lost");
                }
                return value;
            }
        });
    }

    @NonNull
    @Override
    public Observable<SmartImplantImplantBatteryStateVal> notifications() {
        // flatMapMaybe lets a payload yield zero values: an empty Maybe from fromByteArraySafely
        // drops that payload instead of emitting a value or raising an error.
        return mEntity.notifications()
                .flatMapMaybe(bytes -> SpapiFunctions.INSTANCE.<SmartImplantImplantBatteryStateVal>fromByteArraySafely(ENTITY_ID, bytes, SmartImplantImplantBatteryStateVal::fromByteArray));
    }

    @NonNull
    @Override
    public Completable enableNotifications(@NonNull List<Integer> configNums) {
        return mEntity.enableOrDisableNotifications(configNums, true);
    }

    /**
     * Mirrors enableNotifications with the flag set to false; the result completes or fails as the
     * reference's Completable does.
     */
    @NonNull
    @Override
    public Completable disableNotifications(@NonNull List<Integer> configNums) {
        return mEntity.enableOrDisableNotifications(configNums, false);
    }
}
