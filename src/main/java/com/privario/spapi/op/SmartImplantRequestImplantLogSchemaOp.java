package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.RequestDataPayloadSizeVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * <p>
 * Request the size of the implant log schema.
 * </p>
 *
 * @see RequestDataPayloadSizeVal
 */
public class SmartImplantRequestImplantLogSchemaOp
        extends SpapiOperationSingle<RequestDataPayloadSizeVal> {

    /**
     * The operation name as specified by the protocol
     */
    public static final String SPAPI_ENTITY_NAME = "Request Implant Log Schema";

    /**
     * The human readable base name for this operation
     */
    public static final String BASE_NAME = "SmartImplantRequestImplantLogSchemaOp";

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
    public static final int ENTITY_ID = 16702;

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
    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = RequestDataPayloadSizeVal.class;

    /**
     * If true, the entity requires the connection to be open and encrypted to be accessed.
     * If false, the entity may be accessed outside the encrypted connection.
     */
    public static final boolean REQUIRES_ENCRYPTION = true;

    /**
     * Specify the Security Mask that defines the role required to access this Entity.
     */
    public static final SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    /**
     * Entity description for this operation
     */
    public static final EntityDescription ENTITY_DESCRIPTION =
            new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME,
                    SECURITY_MASK, REQUIRES_ENCRYPTION,
                    SmartImplantRequestImplantLogSchemaOp.class, null, PARAM_TYPE, RETURN_TYPE);

    /**
     * Every call of execute goes through this single reference. It is final and assigned only in
     * the constructor.
     */
    private final EntityReference mEntity;

    /**
     * Create a {@link SmartImplantRequestImplantLogSchemaOp} to perform the
     * {@link #SPAPI_ENTITY_NAME} operation using the {@code client}
     *
     * @param client SpapiClient instance which shall perform the actual operation
     */
    public SmartImplantRequestImplantLogSchemaOp(@NonNull SpapiClient client) {
        // Built from the same constants as ENTITY_DESCRIPTION, so the ID, UUID, name, security
        // mask and encryption flag used on the wire always match the static description.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK,
                REQUIRES_ENCRYPTION);
    }

    /**
     * Takes no parameter, matching the null PARAM_TYPE. The entity is called without a payload
     * argument and only the reply is decoded.
     */
    @NonNull
    @Override
    public Single<RequestDataPayloadSizeVal> execute() {
        return mEntity.executeWithReturnValue()
                .map(new Function<byte[], RequestDataPayloadSizeVal>() {
                    // param is the raw reply payload, not a request parameter.
                    @Override
                    public RequestDataPayloadSizeVal apply(byte[] param) throws Exception {
                        final ByteArrayInputStream is = new ByteArrayInputStream(param);
                        // An exception thrown while decoding is delivered as an error of the
                        // returned Single.
                        final RequestDataPayloadSizeVal val =
                                RequestDataPayloadSizeVal.fromByteArray(is);
                        // Bytes left over after the size value is read are logged and discarded.
                        // They do not turn the result into an error.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
