/*
 * Write-only access to one device entity that takes a SecTimestampVal. The constructor binds the
 * static identity constants to a client through an EntityReference, and write serializes the value
 * and hands the bytes to that reference. No read or notification methods exist.
 */
package com.privario.spapi.attr;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecTimestampVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * The class representing the API for the SmartImplantImplantLogTimestampAttr entity.
 */
public class SmartImplantImplantLogTimestampAttr extends SpapiAttribute implements WritableAttribute<SecTimestampVal> {

    @NonNull
    public static final String BASE_NAME = "SmartImplantImplantLogTimestampAttr";

    /** The entity id of the SmartImplantImplantLogTimestampAttr entity */
    public static final int ENTITY_ID = 5683;

    @NonNull
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /** The name of the SmartImplantImplantLogTimestampAttr entity */
    @NonNull
    public static final String ENTITY_NAME = "SmartImplantImplantLogTimestampAttr";

    /** The SPAPI name of the SmartImplantImplantLogTimestampAttr entity */
    @NonNull
    public static final String SPAPI_ENTITY_NAME = "Implant Log Timestamp";

    /** The version of the SmartImplantImplantLogTimestampAttr entity */
    public static final int VERSION = 0;

    /** The value type of the SmartImplantImplantLogTimestampAttr entity */
    @NonNull
    public static final Class<? extends SpapiValue<?>> VALUE_TYPE = SecTimestampVal.class;

    /**
     * A mask of 1L with REQUIRES_ENCRYPTION true, the same pair the fast-charge toggle uses. Both
     * are passed unchanged into ENTITY_DESCRIPTION and the EntityReference.
     */
    @NonNull
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    public static final boolean REQUIRES_ENCRYPTION = true;

    /**
     * Set to false to match the interface list, which includes only WritableAttribute.
     */
    public static final boolean IS_NOTIFIABLE = false;

    /**
     * Must stay below ENTITY_UUID and SECURITY_MASK, because those are not compile-time constants
     * and would still be null if this initializer ran first.
     */
    @NonNull
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, SmartImplantImplantLogTimestampAttr.class, VALUE_TYPE, null, null);

    /**
     * Assigned once in the constructor and used only by write.
     */
    protected EntityReference mEntity;

    public SmartImplantImplantLogTimestampAttr(@NonNull SpapiClient spapiClient) {
        mEntity = new EntityReference(spapiClient, ENTITY_ID, ENTITY_UUID,  ENTITY_NAME, SECURITY_MASK, REQUIRES_ENCRYPTION, IS_NOTIFIABLE);
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @NonNull
    @Override
    public Completable write(@NonNull SecTimestampVal attr) {
        // A null value fails here, before any bytes are produced.
        Checks.checkNotNull(attr);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Serialization happens when write is called, not when the returned Completable is
        // subscribed, so later changes to the value object do not affect the bytes already
        // produced.
        attr.toByteArray(stream);
        return mEntity.write(stream.toByteArray());
    }

}
