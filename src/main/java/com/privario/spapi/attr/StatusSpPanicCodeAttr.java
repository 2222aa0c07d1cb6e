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
 * <p>Reads the SP firmware panic code.</p>
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class StatusSpPanicCodeAttr extends SpapiAttribute implements ReadableAttribute<FirmwarePanicCodeVal> {

    /** Name of this class (and generated Attribute) without the "Attr" suffix. */
    public static final String BASE_NAME = "StatusSpPanicCodeAttr";

    /** The name of the generated Attribute. */
    public static final String ENTITY_NAME = "StatusSpPanicCodeAttr";

    /** Name of the SPAPI entity represented by this Attribute. */
    public static final String SPAPI_ENTITY_NAME = "SP Panic Code";

    /** The ID of the SPAPI entity represented by this Attribute. */
    public static final int ENTITY_ID = 51351;

    /** The version represented by this Attribute. */
    public static final int VERSION = 0;

    /** Indicates whether the SPAPI entity represented by this Attribute is notifiable. */
    public static final boolean IS_NOTIFIABLE = false;

    /** Indicates whether read and/or write of the SPAPI entity represented by this Attribute requires encryption. */
    public static final boolean REQUIRES_ENCRYPTION = true;

    /** The UUID of the SPAPI entity represented by this Attribute. */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /** The Security Mask of the SPAPI entity represented by this Attribute. */
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    /** The Value type used when reading or writing the SPAPI entity represented by this Attribute. */
    @SuppressWarnings("unchecked")
    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = FirmwarePanicCodeVal.class;

    /**
     * The EntityDescription of the SPAPI entity represented by this Attribute.
     */
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            com.privario.spapi.attr.StatusSpPanicCodeAttr.class,
            com.privario.spapi.val.FirmwarePanicCodeVal.class,
            null,
            null
    );

    /** The SpapiEntity implementing the SPAPI entity represented by this Attribute. */
    protected EntityReference mEntity;

    /**
     * Create a new {@code StatusSpPanicCodeAttr} with the specified client.
     *
     * @param client    The client to be used with this {@code StatusSpPanicCodeAttr}.
     */
    public StatusSpPanicCodeAttr(@NonNull SpapiClient client) {
        // Reads require encryption and use security mask 1. Because the entity is not notifiable,
        // this class offers read() only and has no notification methods.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    @NonNull
    public Single<FirmwarePanicCodeVal> read() {
        return mEntity.read()
                .map(new Function<byte[], FirmwarePanicCodeVal>() {
                    @Override
                    public FirmwarePanicCodeVal apply(byte[] bytes) throws Exception {
                        // The stream wraps the payload as is. A parse exception from fromByteArray
                        // ends the Single with an error rather than producing a value.
                        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
                        FirmwarePanicCodeVal value = FirmwarePanicCodeVal.fromByteArray(in);
                        // Extra bytes after the panic code are logged and dropped, not treated as
                        // an error. The value parsed from the leading bytes is still returned.
                        if (in.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return value;
                    }
                });
    }

}
