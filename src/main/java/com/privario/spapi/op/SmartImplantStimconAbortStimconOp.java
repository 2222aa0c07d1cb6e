package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;

import java.util.UUID;

/**
 * <p>
 * Abort the stimcon script.
 * </p>
 */
public class SmartImplantStimconAbortStimconOp extends SpapiOperationCompletable {

    /**
     * The operation name as specified by the protocol
     */
    public static final String SPAPI_ENTITY_NAME = "Abort stimcon";

    /**
     * The human readable base name for this operation
     */
    public static final String BASE_NAME = "SmartImplantStimconAbortStimconOp";

    /**
     * The human readable name for this operation
     */
    public static final String ENTITY_NAME = BASE_NAME;

    /**
     * The operation version
     */
    public static final int VERSION = 0;

    /**
     * The unique id of this operation
     */
    public static final int ENTITY_ID = 38439;

    /**
     * The Uuid for the entity, created from the {@link #ENTITY_ID}
     */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /**
     * The class of the operations parameter or null if operation does not have a parameter
     */
    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = null;

    /**
     * The class of the operations return data or null if operation returns nothing
     */
    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = null;

    /**
     * If true, the entity requires the connection to be open and encrypted to be accessed.
     * If false, the entity may be accessed outside the encrypted connection.
     */
    public static final boolean REQUIRES_ENCRYPTION = true;

    /**
     * Specify the Security Mask that defines the role required to access this Entity.
     */
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(8L);

    /**
     * Entity description for this operation
     */
    public static final EntityDescription ENTITY_DESCRIPTION =
            new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME,
                    SECURITY_MASK, REQUIRES_ENCRYPTION, SmartImplantStimconAbortStimconOp.class,
                    null, PARAM_TYPE, RETURN_TYPE);

    /**
     * Every call of execute goes through this single reference. It is final and assigned only in
     * the constructor.
     */
    private final EntityReference mEntity;

    /**
     * Create a {@link SmartImplantStimconAbortStimconOp} to perform the
     * {@link #SPAPI_ENTITY_NAME} operation using the {@code client}
     *
     * @param client SpapiClient instance which shall perform the actual operation
     */
    public SmartImplantStimconAbortStimconOp(@NonNull SpapiClient client) {
        // Built from the same constants as ENTITY_DESCRIPTION, so the ID, UUID, name, security
        // mask and encryption flag used on the wire always match the static description.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK,
                REQUIRES_ENCRYPTION);
    }

    /**
     * No parameter and no reply value, matching the null PARAM_TYPE and RETURN_TYPE. The
     * Completable reports only success or failure.
     */
    @NonNull
    @Override
    public Completable execute() {
        // The entity's Completable is returned unchanged. There is no decoding step because the
        // operation returns nothing.
        return mEntity.execute();
    }
}
