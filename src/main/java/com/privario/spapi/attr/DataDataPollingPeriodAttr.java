/*
 * Reads and writes one encrypted device entity whose payload is a DataDataPollingPeriodVal. Both
 * directions go through the same EntityReference, built from the static constants. read() decodes
 * the fetched bytes. write() serializes the value into a byte array first and then hands it to
 * mEntity.write, returning that Completable. Unlike the read-only attributes, this class also
 * implements WritableAttribute.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.DataDataPollingPeriodVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * How often the app should poll the processor data logs.
 */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class DataDataPollingPeriodAttr extends SpapiAttribute
        implements ReadableAttribute<DataDataPollingPeriodVal>, WritableAttribute<DataDataPollingPeriodVal> {

    public static final String BASE_NAME = "DataDataPollingPeriodAttr";

    public static final String ENTITY_NAME = "DataDataPollingPeriodAttr";

    public static final String SPAPI_ENTITY_NAME = "Data Polling Period";

    public static final int ENTITY_ID = 0x47EF;

    public static final int VERSION = 0;

    public static final boolean IS_NOTIFIABLE = false;

    // Set to true and paired with a SECURITY_MASK of 1. Both are passed into the descriptor and
    // into each EntityReference, so reads and writes share these settings.
    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = DataDataPollingPeriodVal.class;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID,
            ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, DataDataPollingPeriodAttr.class, DataDataPollingPeriodVal.class, null, null);

    protected EntityReference mEntity;

    public DataDataPollingPeriodAttr(@NonNull SpapiClient client) {
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    /**
     * Reads the current value of this attribute.
     */
    @Override
    @NonNull
    public Single<DataDataPollingPeriodVal> read() {
        return mEntity.read()
                .map(new Function<byte[], DataDataPollingPeriodVal>() {
                    @Override
                    public DataDataPollingPeriodVal apply(byte[] bytes) throws Exception {
                        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
                        // The same decoder serves only the read path. write() relies on
                        // toByteArray producing bytes this decoder can read back.
                        DataDataPollingPeriodVal val = DataDataPollingPeriodVal.fromByteArray(inStream);
                        if (inStream.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }

    /**
     * Writes the value to this attribute.
     */
    @Override
    @NonNull
    public Completable write(@NonNull DataDataPollingPeriodVal value) {
        // The value goes through Checks.checkNotNull before any serialization, so this check runs
        // ahead of toByteArray.
        Checks.checkNotNull(value);
        // Serialization happens when write() is called, not when the Completable is subscribed.
        // toByteArray copies the buffer, so later changes to value cannot alter the array handed
        // to mEntity.write.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        value.toByteArray(outputStream);
        return mEntity.write(outputStream.toByteArray());
    }
}
