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
import com.privario.spapi.val.StatusCoil3Val;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.UUID;

/**
 * <p>Provides the status of the coil attached to the sound processor.</p>
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class StatusCoil3Attr extends SpapiAttribute implements ReadableAttribute<StatusCoil3Val>, NotifiableAttribute<StatusCoil3Val> {

    /** Name of this class (and generated Attribute) without the "Attr" suffix. */
    public static final String BASE_NAME = "StatusCoilAttr";

    /** The name of the generated Attribute. */
    public static final String ENTITY_NAME = "StatusCoil3Attr";

    /** Name of the SPAPI entity represented by this Attribute. */
    public static final String SPAPI_ENTITY_NAME = "Coil Status (Version 3)";

    /** The ID of the SPAPI entity represented by this Attribute. */
    public static final int ENTITY_ID = 53768;

    /** The version represented by this Attribute. */
    public static final int VERSION = 3;

    /** Indicates whether the SPAPI entity represented by this Attribute is notifiable. */
    public static final boolean IS_NOTIFIABLE = true;

    /** Indicates whether read and/or write of the SPAPI entity represented by this Attribute requires encryption. */
    public static final boolean REQUIRES_ENCRYPTION = false;

    /** The UUID of the SPAPI entity represented by this Attribute. */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /** The Security Mask of the SPAPI entity represented by this Attribute. */
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0L);

    /** The Value type used when reading or writing the SPAPI entity represented by this Attribute. */
    @SuppressWarnings("unchecked")
    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = StatusCoil3Val.class;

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
            com.privario.spapi.attr.StatusCoil3Attr.class,
            com.privario.spapi.val.StatusCoil3Val.class,
            null,
            null
    );

    /** The SpapiEntity implementing the SPAPI entity represented by this Attribute. */
    protected EntityReference mEntity;

    /**
     * Create a new {@code StatusCoil3Attr} with the specified client.
     *
     * @param client    The client to be used with this {@code StatusCoil3Attr}.
     */
    public StatusCoil3Attr(@NonNull SpapiClient client) {
        // All settings come from this class's constants, so the entity reference matches
        // ENTITY_DESCRIPTION: not encrypted, security mask 0, and notifiable, which the
        // notification methods below rely on.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    @Override
    @NonNull
    public Completable disableNotifications(@NonNull List<Integer> indices) {
        // The indices pass through unchanged; false selects disabling. The same call with true
        // enables.
        return mEntity.enableOrDisableNotifications(indices, false);
    }

    @Override
    @NonNull
    public Completable enableNotifications(@NonNull List<Integer> indices) {
        return mEntity.enableOrDisableNotifications(indices, true);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    @NonNull
    public Observable<StatusCoil3Val> notifications() {
        // A payload that becomes an empty Maybe is dropped and the stream keeps going. In read(),
        // a parse failure instead ends the Single with an error.
        return mEntity.notifications()
                .flatMapMaybe(value -> SpapiFunctions.INSTANCE.fromByteArraySafely(ENTITY_ID, value, StatusCoil3Val::fromByteArray));
    }

    @Override
    @NonNull
    public Single<StatusCoil3Val> read() {
        return mEntity.read()
                .map(new Function<byte[], StatusCoil3Val>() {
                    @Override
                    public StatusCoil3Val apply(byte[] bytes) throws Exception {
                        // An exception thrown while parsing is turned by map() into an error on
                        // the returned Single.
                        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
                        StatusCoil3Val value = StatusCoil3Val.fromByteArray(in);
                        // Trailing bytes are only logged; the parsed value is still returned. For
                        // example, a 6-byte payload that uses 4 bytes leaves available() at 2 and
                        // raises the warning.
                        if (in.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return value;
                    }
                });
    }

}
