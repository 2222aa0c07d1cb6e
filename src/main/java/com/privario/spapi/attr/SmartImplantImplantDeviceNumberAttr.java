/*
 * Gives read-only access to an encrypted attribute whose payload decodes to DeviceNumberVal.
 * Unlike the notifiable attributes, it implements only ReadableAttribute and passes IS_NOTIFIABLE
 * as false to its EntityReference. It therefore offers no notification stream and no
 * enable/disable calls.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.DeviceNumberVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * Represents SPAPI binary attribute: Implant Device Number
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class SmartImplantImplantDeviceNumberAttr extends SpapiAttribute
        implements ReadableAttribute<DeviceNumberVal> {

    public static final String BASE_NAME = "SmartImplantImplantDeviceNumberAttr";

    public static final int VERSION = 0;

    public static final int ENTITY_ID = 0xE652;

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0x0000000000000001L);

    public static final String ENTITY_NAME = "SmartImplantImplantDeviceNumberAttr";

    public static final boolean REQUIRES_ENCRYPTION = true;

    // This false value is passed to EntityReference and matches the class implementing only
    // ReadableAttribute.
    public static final boolean IS_NOTIFIABLE = false;

    public static final String SPAPI_ENTITY_NAME = "Implant Device Number";

    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = DeviceNumberVal.class;

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK,
            REQUIRES_ENCRYPTION, SmartImplantImplantDeviceNumberAttr.class, VALUE_TYPE, null, null);

    // The only route to the device for this attribute; set in the constructor.
    protected EntityReference mEntity;

    public SmartImplantImplantDeviceNumberAttr(@NonNull SpapiClient client) {
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    // Returns the static id, so every instance reports the same entity regardless of client.
    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @NonNull
    @Override
    public Single<DeviceNumberVal> read() {
        // Decoding happens in map, so an exception from DeviceNumberVal.fromByteArray becomes an
        // error on the Single instead of a value.
        return mEntity.read().map(new Function<byte[], DeviceNumberVal>() {
            @Override
            public DeviceNumberVal apply(byte[] in) throws Exception {
                ByteArrayInputStream bais = new ByteArrayInputStream(in);
                DeviceNumberVal value = DeviceNumberVal.fromByteArray(bais);
                // Bytes beyond what DeviceNumberVal consumes are logged and dropped, and the read
                // still returns the decoded value. For example, with 8 bytes and 6 consumed,
                // available() is 2.
                if (bais.available() > 0) {
                    SLog.w("Additional bytes available in input were not processed and are lost");
                }
                return value;
            }
        });
    }
}
