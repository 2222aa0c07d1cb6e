/*
 * Exposes the battery time remaining entity as a read-only typed attribute; unlike the charge
 * attribute it offers no notifications. Static constants identify the entity and feed
 * ENTITY_DESCRIPTION, and each instance wraps an EntityReference built from them. read() fetches
 * the raw bytes through that reference and parses them into BatteryTimeRemainingVal.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.BatteryTimeRemainingVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

public class StatusBatteryTimeRemainingAttr extends SpapiAttribute implements ReadableAttribute<BatteryTimeRemainingVal> {

    public static final int ENTITY_ID = 0xBB92;

    public static final String SPAPI_ENTITY_NAME = "Battery Time Remaining";
    public static final String BASE_NAME = "StatusBatteryTimeRemainingAttr";
    public static final String ENTITY_NAME = BASE_NAME;

    public static final int VERSION = 0;

    public static final boolean REQUIRES_ENCRYPTION = true;
    /**
     * Kept false to match the class, which implements only ReadableAttribute.
     */
    public static final boolean IS_NOTIFIABLE = false;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = BatteryTimeRemainingVal.class;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    public static final EntityDescription ENTITY_DESCRIPTION
        = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK,
                                REQUIRES_ENCRYPTION, StatusBatteryTimeRemainingAttr.class, BatteryTimeRemainingVal.class,
                                null, null);

    protected EntityReference mEntity;

    public StatusBatteryTimeRemainingAttr(@NonNull SpapiClient client) {
        // The trailing flags equal REQUIRES_ENCRYPTION and IS_NOTIFIABLE, true and false here;
        // keep them in step.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, true, false);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    @NonNull
    public Single<BatteryTimeRemainingVal> read() {
        return mEntity.read()
                      .map(new Function<byte[], BatteryTimeRemainingVal>() {
                          @Override
                          public BatteryTimeRemainingVal apply(byte[] bytes) throws Exception {
                              ByteArrayInputStream in = new ByteArrayInputStream(bytes);
                              // A parse exception becomes an error of the returned Single, since
                              // map forwards exceptions thrown by apply.
                              BatteryTimeRemainingVal result = BatteryTimeRemainingVal.fromByteArray(in);
                              if (in.available() > 0) {
                                  // Surplus bytes do not fail the read: with a 5-byte payload of
                                  // which parsing consumes 3, available() is 2, this logs and the
                                  // parsed value is still emitted.
                                  SLog.w("Additional bytes available in input were not processed and are lost");
                              }
                              return result;
                          }
                      });

    }
}
