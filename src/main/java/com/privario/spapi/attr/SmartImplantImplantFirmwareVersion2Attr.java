/*
 * Read-only access to one device entity whose bytes decode into FirmwareVersionVal. The
 * constructor ties the static identity constants to a client through an EntityReference, and read
 * decodes whatever bytes that reference returns. No write or notification methods exist.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.FirmwareVersionVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * The class representing the API for the SmartImplantImplantFirmwareVersion2Attr entity.
 */
public class SmartImplantImplantFirmwareVersion2Attr extends SpapiAttribute implements ReadableAttribute<FirmwareVersionVal> {

    /**
     * Holds the same string as SmartImplantImplantFirmwareVersion1Attr, so only ENTITY_ID,
     * ENTITY_UUID or VERSION separate the two.
     */
    @NonNull
    public static final String BASE_NAME = "SmartImplantImplantFirmwareVersionAttr";

    /** The entity id of the SmartImplantImplantFirmwareVersion2Attr entity */
    public static final int ENTITY_ID = 17259;

    @NonNull
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /** The name of the SmartImplantImplantFirmwareVersion2Attr entity */
    @NonNull
    public static final String ENTITY_NAME = "SmartImplantImplantFirmwareVersion2Attr";

    /** The SPAPI name of the SmartImplantImplantFirmwareVersion2Attr entity */
    @NonNull
    public static final String SPAPI_ENTITY_NAME = "Implant Firmware Version (Version 2)";

    /** The version of the SmartImplantImplantFirmwareVersion2Attr entity */
    public static final int VERSION = 2;

    /** The value type of the SmartImplantImplantFirmwareVersion2Attr entity */
    @NonNull
    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = FirmwareVersionVal.class;

    /**
     * A mask of 0L with encryption off.
     */
    @NonNull
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0L);

    public static final boolean REQUIRES_ENCRYPTION = false;

    public static final boolean IS_NOTIFIABLE = false;

    /**
     * Must stay below ENTITY_UUID and SECURITY_MASK, because those are not compile-time constants
     * and would still be null if this initializer ran first.
     */
    @NonNull
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, SmartImplantImplantFirmwareVersion2Attr.class, VALUE_TYPE, null, null);

    /**
     * Assigned once in the constructor and used only by read.
     */
    protected EntityReference mEntity;

    public SmartImplantImplantFirmwareVersion2Attr(@NonNull SpapiClient spapiClient) {
        mEntity = new EntityReference(spapiClient, ENTITY_ID, ENTITY_UUID,  ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @NonNull
    @Override
    public Single<FirmwareVersionVal> read() {
        // A decoding exception inside map becomes an error of the returned Single instead of a
        // value.
        return mEntity.read().map(new Function<byte[], FirmwareVersionVal>() {
            @Override
            public FirmwareVersionVal apply(byte[] bytes) throws Exception {
                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                FirmwareVersionVal attr = FirmwareVersionVal.fromByteArray(stream);
                // Extra bytes after the decoded value are logged and discarded; the read still
                // succeeds.
                if (stream.available() > 0) {
                    SLog.w("Additional bytes available in input were not processed and are lost");
                }
                return attr;
            }
        });
    }

}
