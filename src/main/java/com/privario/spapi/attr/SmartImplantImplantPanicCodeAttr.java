/*
 * Read-only access to one device entity whose bytes decode into FirmwarePanicCodeVal. The
 * constructor binds the static identity constants to a client through an EntityReference, and read
 * decodes the bytes that reference returns. No write or notification methods exist.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.FirmwarePanicCodeVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * The class representing the API for the SmartImplantImplantPanicCodeAttr entity.
 */
public class SmartImplantImplantPanicCodeAttr extends SpapiAttribute implements ReadableAttribute<FirmwarePanicCodeVal> {

    @NonNull
    public static final String BASE_NAME = "SmartImplantImplantPanicCodeAttr";

    /** The entity id of the SmartImplantImplantPanicCodeAttr entity */
    public static final int ENTITY_ID = 60663;

    @NonNull
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /** The name of the SmartImplantImplantPanicCodeAttr entity */
    @NonNull
    public static final String ENTITY_NAME = "SmartImplantImplantPanicCodeAttr";

    /** The SPAPI name of the SmartImplantImplantPanicCodeAttr entity */
    @NonNull
    public static final String SPAPI_ENTITY_NAME = "Implant Panic Code";

    /** The version of the SmartImplantImplantPanicCodeAttr entity */
    public static final int VERSION = 0;

    /** The value type of the SmartImplantImplantPanicCodeAttr entity */
    @NonNull
    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = FirmwarePanicCodeVal.class;

    /**
     * A mask of 1L with REQUIRES_ENCRYPTION true, unlike the firmware version and build entities,
     * which use 0L and false.
     */
    @NonNull
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    public static final boolean REQUIRES_ENCRYPTION = true;

    /**
     * Set to false to match the interface list, which includes only ReadableAttribute.
     */
    public static final boolean IS_NOTIFIABLE = false;

    /**
     * Must stay below ENTITY_UUID and SECURITY_MASK, because those are not compile-time constants
     * and would still be null if this initializer ran first.
     */
    @NonNull
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, SmartImplantImplantPanicCodeAttr.class, VALUE_TYPE, null, null);

    /**
     * Assigned once in the constructor and used only by read.
     */
    protected EntityReference mEntity;

    public SmartImplantImplantPanicCodeAttr(@NonNull SpapiClient spapiClient) {
        mEntity = new EntityReference(spapiClient, ENTITY_ID, ENTITY_UUID,  ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @NonNull
    @Override
    public Single<FirmwarePanicCodeVal> read() {
        // An exception from FirmwarePanicCodeVal.fromByteArray inside map ends the returned Single
        // with that error.
        return mEntity.read().map(new Function<byte[], FirmwarePanicCodeVal>() {
            @Override
            public FirmwarePanicCodeVal apply(byte[] bytes) throws Exception {
                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                FirmwarePanicCodeVal attr = FirmwarePanicCodeVal.fromByteArray(stream);
                // Trailing bytes that the decoder did not consume are only logged and dropped, so
                // the read still emits the decoded value.
                if (stream.available() > 0) {
                    SLog.w("Additional bytes available in input were not processed and are lost");
                }
                return attr;
            }
        });
    }

}
