/*
 * Exposes one device entity, identified by ENTITY_ID, as a typed attribute that can be read,
 * written and observed. Every operation goes through the EntityReference built in the constructor.
 * That reference carries the id, UUID, name, security mask, encryption flag and notifiable flag,
 * while this class only converts between raw byte arrays and
 * SmartImplantImplantFastChargeToggleVal. Reads and notifications decode bytes into values, writes
 * encode a value into bytes, and enableNotifications and disableNotifications switch delivery on
 * or off for a list of reasons.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.SpapiFunctions;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SmartImplantImplantFastChargeToggleVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;

/**
 * The class representing the API for the SmartImplantImplantFastChargeToggleAttr entity.
 */
public class SmartImplantImplantFastChargeToggleAttr extends SpapiAttribute implements ReadableAttribute<SmartImplantImplantFastChargeToggleVal>, WritableAttribute<SmartImplantImplantFastChargeToggleVal>, NotifiableAttribute<SmartImplantImplantFastChargeToggleVal> {

    @NonNull
    public static final String BASE_NAME = "SmartImplantImplantFastChargeToggleAttr";

    /** The entity id of the SmartImplantImplantFastChargeToggleAttr entity */
    public static final int ENTITY_ID = 58961;

    /**
     * Derived from ENTITY_ID through Spapi.createUuid, so changing the id also changes the UUID
     * used in both ENTITY_DESCRIPTION and the EntityReference.
     */
    @NonNull
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /** The name of the SmartImplantImplantFastChargeToggleAttr entity */
    @NonNull
    public static final String ENTITY_NAME = "SmartImplantImplantFastChargeToggleAttr";

    /** The SPAPI name of the SmartImplantImplantFastChargeToggleAttr entity */
    @NonNull
    public static final String SPAPI_ENTITY_NAME = "Implant Fast Charge Toggle";

    /** The version of the SmartImplantImplantFastChargeToggleAttr entity */
    public static final int VERSION = 0;

    /** The value type of the SmartImplantImplantFastChargeToggleAttr entity */
    @NonNull
    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = SmartImplantImplantFastChargeToggleVal.class;

    /**
     * The same mask object goes into ENTITY_DESCRIPTION and into each EntityReference, so the two
     * never disagree on it.
     */
    @NonNull
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    public static final boolean REQUIRES_ENCRYPTION = true;

    /**
     * Unlike the other flags, this one is passed only to the EntityReference and not into
     * ENTITY_DESCRIPTION.
     */
    public static final boolean IS_NOTIFIABLE = true;

    /**
     * Must stay below the fields it reads: ENTITY_UUID and SECURITY_MASK are not compile-time
     * constants, so moving this initializer above them would capture null. The last two arguments
     * are passed as null.
     */
    @NonNull
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, SmartImplantImplantFastChargeToggleAttr.class, VALUE_TYPE, null, null);

    /**
     * Assigned once per instance in the constructor; each read, write and notification call on
     * this object is delegated to it.
     */
    protected EntityReference mEntity;

    /**
     * Each instance binds the shared static constants to one SpapiClient, so separate clients get
     * separate EntityReference objects for the same entity.
     */
    public SmartImplantImplantFastChargeToggleAttr(@NonNull SpapiClient spapiClient) {
        mEntity = new EntityReference(spapiClient, ENTITY_ID, ENTITY_UUID,  ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @NonNull
    @Override
    public Single<SmartImplantImplantFastChargeToggleVal> read() {
        // The raw bytes from the entity are decoded inside map, so an exception thrown by
        // fromByteArray reaches the subscriber as an error of the returned Single instead of a
        // value.
        return mEntity.read().map(new Function<byte[], SmartImplantImplantFastChargeToggleVal>() {
            @Override
            public SmartImplantImplantFastChargeToggleVal apply(byte[] bytes) throws Exception {
                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                SmartImplantImplantFastChargeToggleVal attr = SmartImplantImplantFastChargeToggleVal.fromByteArray(stream);
                // Bytes left over after decoding are only logged and then discarded; the read
                // still succeeds with the decoded value.
                if (stream.available() > 0) {
                    SLog.w("Additional bytes available in input were not processed and are lost");
                }
                return attr;
            }
        });
    }

    @NonNull
    @Override
    public Completable write(@NonNull SmartImplantImplantFastChargeToggleVal attr) {
        // Rejects a null value before any serialization takes place.
        Checks.checkNotNull(attr);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The value is serialized right away, when write is called, rather than when the returned
        // Completable is subscribed.
        attr.toByteArray(stream);
        return mEntity.write(stream.toByteArray());
    }

    @NonNull
    @Override
    public Observable<SmartImplantImplantFastChargeToggleVal> notifications() {
        // Each notification payload is decoded through fromByteArraySafely with this entity's id.
        // Because flatMapMaybe maps one payload to zero or one value, a payload whose Maybe
        // completes empty is skipped while the stream keeps running.
        return mEntity.notifications().flatMapMaybe(bytes -> SpapiFunctions.INSTANCE.fromByteArraySafely(ENTITY_ID, bytes,
                SmartImplantImplantFastChargeToggleVal::fromByteArray));
    }

    @NonNull
    @Override
    public Completable enableNotifications(@NonNull List<Integer> reasons) {
        // The reasons list is passed through unchanged, and the true flag selects enabling.
        return mEntity.enableOrDisableNotifications(reasons, true);
    }

    @NonNull
    @Override
    public Completable disableNotifications(@NonNull List<Integer> reasons) {
        // This takes the same path as enableNotifications with the flag set to false.
        return mEntity.enableOrDisableNotifications(reasons, false);
    }

}
