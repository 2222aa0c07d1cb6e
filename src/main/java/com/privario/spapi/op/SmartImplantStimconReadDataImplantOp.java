package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SmartImplantStimconReadDataImplantParamVal;
import com.privario.spapi.val.SpapiValue;
import com.privario.spapi.val.StimconOutputDataVal;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * <p>
 * Read data from the implant. The reply will contain the requested data.
 * </p>
 *
 * @see SmartImplantStimconReadDataImplantParamVal
 * @see StimconOutputDataVal
 */
public class SmartImplantStimconReadDataImplantOp
        extends SpapiOperationSingleParameter<SmartImplantStimconReadDataImplantParamVal, StimconOutputDataVal> {

    /**
     * The operation name as specified by the protocol
     */
    public static final String SPAPI_ENTITY_NAME = "Read data from implant";

    /**
     * The human readable base name for this operation
     */
    public static final String BASE_NAME = "SmartImplantStimconReadDataImplantOp";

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
    public static final int ENTITY_ID = 38441;

    /**
     * The Uuid for the entity, created from the {@link #ENTITY_ID}
     */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /**
     * The class of the operations parameter or null if operation does not have a parameter
     */
    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = SmartImplantStimconReadDataImplantParamVal.class;

    /**
     * The class of the operations return data or null if operation returns nothing
     */
    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = StimconOutputDataVal.class;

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
                    SECURITY_MASK, REQUIRES_ENCRYPTION,
                    SmartImplantStimconReadDataImplantOp.class, null, PARAM_TYPE, RETURN_TYPE);

    /**
     * Every call of execute goes through this single reference. It is final and assigned only in
     * the constructor.
     */
    private final EntityReference mEntity;

    /**
     * Create a {@link SmartImplantStimconReadDataImplantOp} to perform the
     * {@link #SPAPI_ENTITY_NAME} operation using the {@code client}
     *
     * @param client SpapiClient instance which shall perform the actual operation
     */
    public SmartImplantStimconReadDataImplantOp(@NonNull SpapiClient client) {
        // Built from the same constants as ENTITY_DESCRIPTION, so the ID, UUID, name, security
        // mask and encryption flag used on the wire always match the static description.
        mEntity = new EntityReference(client, ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SECURITY_MASK,
                REQUIRES_ENCRYPTION);
    }

    /**
     * The null check and serialization run when execute is called, not on subscription. Any
     * exception from them is thrown by execute itself rather than delivered through the returned
     * Single.
     */
    @NonNull
    @Override
    public Single<StimconOutputDataVal> execute(@NonNull SmartImplantStimconReadDataImplantParamVal parameter) {
        Checks.checkNotNull(parameter);

        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        parameter.toByteArray(os);
        // toByteArray returns a copy of the buffer, so the request bytes are fixed here. Changing
        // the parameter after this call does not alter the bytes passed to the entity.
        final byte[] param = os.toByteArray();

        return mEntity.executeWithReturnValue(param)
                .map(new Function<byte[], StimconOutputDataVal>() {
                    // Here param is the reply payload. It shadows the request array of the same
                    // name.
                    @Override
                    public StimconOutputDataVal apply(byte[] param) throws Exception {
                        final ByteArrayInputStream is = new ByteArrayInputStream(param);
                        // An exception thrown while decoding the output data is delivered as an
                        // error of the returned Single.
                        final StimconOutputDataVal val =
                                StimconOutputDataVal.fromByteArray(is);
                        // Trailing bytes after a complete value are only logged and then dropped.
                        // The decoded value is still emitted.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
