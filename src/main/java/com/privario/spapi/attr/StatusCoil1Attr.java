/*
 * Exposes version 1 of the coil status entity as a typed attribute that can be read once or
 * observed through notifications. Unlike the battery attributes, it is declared with
 * REQUIRES_ENCRYPTION false and a security mask of 0. Static constants feed ENTITY_DESCRIPTION and
 * an EntityReference built per instance, and every instance method delegates to that reference,
 * converting its raw bytes into StatusCoil1Val.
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
import com.privario.spapi.val.SpapiValue;
import com.privario.spapi.val.StatusCoil1Val;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.UUID;

public class StatusCoil1Attr extends SpapiAttribute implements ReadableAttribute<StatusCoil1Val>, NotifiableAttribute<StatusCoil1Val> {

    public static final int ENTITY_ID = 0xD206;

    public static final String SPAPI_ENTITY_NAME = "Coil Status (Version 1)";
    /**
     * Shared with StatusCoil2Attr; ENTITY_NAME, ENTITY_ID and VERSION tell the two versions apart.
     */
    public static final String BASE_NAME = "StatusCoilAttr";
    public static final String ENTITY_NAME = "StatusCoil1Attr";

    public static final int VERSION = 1;

    public static final boolean REQUIRES_ENCRYPTION = false;
    public static final boolean IS_NOTIFIABLE = true;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = StatusCoil1Val.class;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0L);

    public static final EntityDescription ENTITY_DESCRIPTION
        = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK,
                                REQUIRES_ENCRYPTION, StatusCoil1Attr.class, StatusCoil1Val.class, null,
                                null);

    protected EntityReference mEntity;

    public StatusCoil1Attr(@NonNull SpapiClient client) {
        // Trailing flags equal REQUIRES_ENCRYPTION (false) and IS_NOTIFIABLE (true); keep them in
        // step.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, false, true);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    @NonNull
    public Single<StatusCoil1Val> read() {
        return mEntity.read()
                      .map(new Function<byte[], StatusCoil1Val>() {
                          @Override
                          public StatusCoil1Val apply(byte[] bytes) throws Exception {
                              ByteArrayInputStream in = new ByteArrayInputStream(bytes);
                              // A parse exception reaches the subscriber as an error of the
                              // returned Single.
                              StatusCoil1Val result = StatusCoil1Val.fromByteArray(in);
                              if (in.available() > 0) {
                                  // Leftover bytes are only logged: 7 bytes parsed from the first
                                  // 5 leave available() at 2, and the value is still returned.
                                  SLog.w("Additional bytes available in input were not processed and are lost");
                              }
                              return result;
                          }
                      });

    }

    @NonNull
    @Override
    public Completable enableNotifications(@NonNull List<Integer> referenceCountHolder) {
        // Forwards the caller's list unchanged with true; how the list is updated is left to
        // EntityReference.
        return mEntity.enableOrDisableNotifications(referenceCountHolder, true);
    }

    @NonNull
    @Override
    public Completable disableNotifications(@NonNull List<Integer> referenceCountHolder) {
        return mEntity.enableOrDisableNotifications(referenceCountHolder, false);
    }

    @Override
    @NonNull
    public Observable<StatusCoil1Val> notifications() {
        // flatMapMaybe emits only when the Maybe from fromByteArraySafely has a value, so a
        // payload that yields none is skipped and the stream continues; unlike read(), leftover
        // bytes are not checked here.
        return mEntity.notifications()
                      .flatMapMaybe(bytes -> SpapiFunctions.INSTANCE.fromByteArraySafely(ENTITY_ID, bytes, StatusCoil1Val::fromByteArray));
    }
}
