/*
 * Exposes the battery charge entity as a typed attribute that can be read once or observed through
 * notifications. Static constants identify the entity and feed ENTITY_DESCRIPTION, and each
 * instance wraps an EntityReference built from the same constants. Every instance method delegates
 * to that reference and turns its raw bytes into BatteryChargeVal.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.SpapiFunctions;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.BatteryChargeVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.UUID;

public class StatusBatteryChargeAttr extends SpapiAttribute implements ReadableAttribute<BatteryChargeVal>, NotifiableAttribute<BatteryChargeVal> {

    public static final int ENTITY_ID = 0x4AEB;

    public static final String SPAPI_ENTITY_NAME = "Battery Charge";
    public static final String BASE_NAME = "StatusBatteryChargeAttr";
    public static final String ENTITY_NAME = BASE_NAME;

    public static final int VERSION = 0;

    public static final boolean REQUIRES_ENCRYPTION = true;
    public static final boolean IS_NOTIFIABLE = true;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = BatteryChargeVal.class;

    /**
     * Derived from ENTITY_ID, so changing the id also changes this UUID.
     */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    public static final EntityDescription ENTITY_DESCRIPTION
        = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK,
                                REQUIRES_ENCRYPTION, StatusBatteryChargeAttr.class, BatteryChargeVal.class, null,
                                null);

    protected EntityReference mEntity;

    public StatusBatteryChargeAttr(@NonNull SpapiClient client) {
        // The two trailing flags equal REQUIRES_ENCRYPTION and IS_NOTIFIABLE, both true here; keep
        // them in step if either constant changes.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, true, true);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    @NonNull
    public Single<BatteryChargeVal> read() {
        return mEntity.read()
                      .map(new Function<byte[], BatteryChargeVal>() {
                          @Override
                          public BatteryChargeVal apply(byte[] bytes) throws Exception {
                              ByteArrayInputStream in = new ByteArrayInputStream(bytes);
                              BatteryChargeVal result = BatteryChargeVal.fromByteArray(in);
                              if (in.available() > 0) {
                                  // Leftover bytes are only logged: if a 6-byte payload yields a
                                  // value after 4 bytes, available() returns 2, this warning fires
                                  // and the value is still returned.
                                  SLog.w("Additional bytes available in input were not processed and are lost");
                              }
                              return result;
                          }
                      });

    }

    @NonNull
    @Override
    public Completable enableNotifications(@NonNull List<Integer> referenceCountHolder) {
        // Passes the caller's list through unchanged; the true flag selects enabling, and how the
        // list is updated is left to EntityReference.
        return mEntity.enableOrDisableNotifications(referenceCountHolder, true);
    }

    @NonNull
    @Override
    public Completable disableNotifications(@NonNull List<Integer> referenceCountHolder) {
        return mEntity.enableOrDisableNotifications(referenceCountHolder, false);
    }

    @Override
    @NonNull
    public Observable<BatteryChargeVal> notifications() {
        // Each payload goes to fromByteArraySafely with ENTITY_ID; flatMapMaybe emits only when
        // the returned Maybe has a value, so a payload that yields none is skipped without ending
        // the stream, and no leftover-byte check is made here.
        return mEntity.notifications()
                      .flatMapMaybe(bytes -> SpapiFunctions.INSTANCE.fromByteArraySafely(ENTITY_ID, bytes, BatteryChargeVal::fromByteArray));
    }
}
