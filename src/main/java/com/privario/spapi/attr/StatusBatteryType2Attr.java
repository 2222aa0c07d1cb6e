/*
 * Exposes version 2 of the battery type entity as a read-only typed attribute, parsed into
 * BatteryType2Val. Static constants identify the entity and feed ENTITY_DESCRIPTION, and each
 * instance wraps an EntityReference built from them that read() uses to fetch the raw bytes.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.BatteryType2Val;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

public class StatusBatteryType2Attr extends SpapiAttribute implements ReadableAttribute<BatteryType2Val> {

    public static final int ENTITY_ID = 0xAAB;

    public static final String SPAPI_ENTITY_NAME = "Battery Type (Version 2)";
    /**
     * Same base name as StatusBatteryType1Attr; ENTITY_NAME, ENTITY_ID and VERSION are what
     * separate the two versions.
     */
    public static final String BASE_NAME = "StatusBatteryTypeAttr";
    public static final String ENTITY_NAME = "StatusBatteryType2Attr";

    public static final int VERSION = 2;

    public static final boolean REQUIRES_ENCRYPTION = true;
    public static final boolean IS_NOTIFIABLE = false;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = BatteryType2Val.class;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    /**
     * Bundles the constants above with this class and BatteryType2Val; the last two arguments are
     * null.
     */
    public static final EntityDescription ENTITY_DESCRIPTION
        = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK,
                                REQUIRES_ENCRYPTION, StatusBatteryType2Attr.class, BatteryType2Val.class, null,
                                null);

    protected EntityReference mEntity;

    public StatusBatteryType2Attr(@NonNull SpapiClient client) {
        // Trailing flags mirror REQUIRES_ENCRYPTION and IS_NOTIFIABLE, true and false; change them
        // together.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, true, false);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    @NonNull
    public Single<BatteryType2Val> read() {
        return mEntity.read()
                      .map(new Function<byte[], BatteryType2Val>() {
                          @Override
                          public BatteryType2Val apply(byte[] bytes) throws Exception {
                              ByteArrayInputStream in = new ByteArrayInputStream(bytes);
                              // A parse failure surfaces as an error of the returned Single.
                              BatteryType2Val result = BatteryType2Val.fromByteArray(in);
                              if (in.available() > 0) {
                                  // Only a warning: if parsing stops after 2 of 3 bytes,
                                  // available() is 1, this logs, and the value is still returned.
                                  SLog.w("Additional bytes available in input were not processed and are lost");
                              }
                              return result;
                          }
                      });

    }
}
