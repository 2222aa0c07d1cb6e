/*
 * Exposes the battery voltage entity as a read-only typed attribute. Static constants identify the
 * entity and feed ENTITY_DESCRIPTION, and each instance wraps an EntityReference built from them;
 * read() fetches raw bytes through it and parses them into BatteryVoltageVal, logging rather than
 * failing when bytes are left over.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.BatteryVoltageVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

public class StatusBatteryVoltageAttr extends SpapiAttribute implements ReadableAttribute<BatteryVoltageVal> {

    public static final int ENTITY_ID = 0xA05B;

    public static final String SPAPI_ENTITY_NAME = "Battery Voltage";
    public static final String BASE_NAME = "StatusBatteryVoltageAttr";
    public static final String ENTITY_NAME = BASE_NAME;

    public static final int VERSION = 0;

    public static final boolean REQUIRES_ENCRYPTION = true;
    public static final boolean IS_NOTIFIABLE = false;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = BatteryVoltageVal.class;

    /**
     * Derived from ENTITY_ID, so changing the id also changes this UUID.
     */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    public static final EntityDescription ENTITY_DESCRIPTION
        = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK,
                                REQUIRES_ENCRYPTION, StatusBatteryVoltageAttr.class, BatteryVoltageVal.class, null,
                                null);

    protected EntityReference mEntity;

    public StatusBatteryVoltageAttr(@NonNull SpapiClient client) {
        // Trailing flags equal REQUIRES_ENCRYPTION (true) and IS_NOTIFIABLE (false); keep them in
        // step.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, true, false);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    @NonNull
    public Single<BatteryVoltageVal> read() {
        return mEntity.read()
                      .map(new Function<byte[], BatteryVoltageVal>() {
                          @Override
                          public BatteryVoltageVal apply(byte[] bytes) throws Exception {
                              ByteArrayInputStream in = new ByteArrayInputStream(bytes);
                              // Parsing reads from the stream rather than the array, so whatever
                              // it leaves unread can be checked next; an exception here becomes an
                              // error of the returned Single.
                              BatteryVoltageVal result = BatteryVoltageVal.fromByteArray(in);
                              if (in.available() > 0) {
                                  // With an 8-byte payload of which parsing takes 2, available()
                                  // is 6, this warning is logged, and the parsed value is returned
                                  // with the other 6 bytes dropped.
                                  SLog.w("Additional bytes available in input were not processed and are lost");
                              }
                              return result;
                          }
                      });

    }
}
