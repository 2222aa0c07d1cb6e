/*
 * Fetches one chunk of the implant counter log. execute takes a ReadDataChunkQueryVal, serializes
 * it, sends it through the EntityReference made in the constructor, and decodes the reply into a
 * ReadDataChunkResultVal inside a Single. The constants describe the entity for the class as a
 * whole, while each instance holds a reference bound to one client. Each call yields exactly one
 * decoded chunk or an error.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.ReadDataChunkQueryVal;
import com.privario.spapi.val.ReadDataChunkResultVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * The two type arguments are the query and result types. They must match PARAM_TYPE, RETURN_TYPE
 * and the last two arguments of ENTITY_DESCRIPTION.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class SmartImplantReadImplantCounterLogChunkOp extends SpapiOperationSingleParameter<ReadDataChunkQueryVal, ReadDataChunkResultVal> {

    /**
     * The Entity ID.
     */
    public static final int ENTITY_ID = 4471;

    /**
     * The Entity UUID.
     */
    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /**
     * The SPAPI Displayable Name
     */
    public static final @NonNull String SPAPI_ENTITY_NAME = "Read Implant Counter Log Chunk";

    /**
     * The SPAPI Name
     */
    public static final @NonNull String ENTITY_NAME = "SmartImplantReadImplantCounterLogChunkOp";

    /**
     * The SPAPI Base Name
     */
    public static final @NonNull String BASE_NAME = "SmartImplantReadImplantCounterLogChunkOp";

    /**
     * Does this operation require encryption to execute?
     */
    public static final boolean REQUIRES_ENCRYPTION = true;

    /**
     * The version of the SPAPI implementation definition.
     */
    public static final int VERSION = 0;

    /**
     * The Security Mask for this operation
     */
    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    /**
     * The (optional) Entity Description for this operation.
     */
    public static final @Nullable EntityDescription ENTITY_DESCRIPTION =
            new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            SmartImplantReadImplantCounterLogChunkOp.class,
            null,
            ReadDataChunkQueryVal.class,
            ReadDataChunkResultVal.class
    );

    /**
     * The SPAPI Parameter type for this entity (if any)
     */
    public static final @Nullable Class<? extends SpapiValue<?>> PARAM_TYPE = ReadDataChunkQueryVal.class;

    /**
     * The SPAPI Return type for this entity (if any)
     */
    public static final @Nullable Class<? extends SpapiValue<?>> RETURN_TYPE = ReadDataChunkResultVal.class;

    /**
     * The {@link EntityReference} for this operation.
     */
    private final @NonNull EntityReference mEntity;

    // mEntity is final, so every execute call on this object goes to the client passed here.
    public SmartImplantReadImplantCounterLogChunkOp(final @NonNull SpapiClient spapi) {
        super();
        this.mEntity = new EntityReference(
                spapi,
                ENTITY_ID,
                ENTITY_UUID,
                ENTITY_NAME,
                SECURITY_MASK,
                REQUIRES_ENCRYPTION
        );
    }

    @NonNull
    @Override
    public Single<ReadDataChunkResultVal> execute(final @NonNull ReadDataChunkQueryVal param) {
        // A null query fails here, before the buffer is written.
        Checks.checkNotNull(param);
        // The query is written into an in-memory buffer and copied out as one array. This happens
        // during the execute call itself, not when the Single is subscribed.
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        param.toByteArray(os);
        final byte[] bytes = os.toByteArray();
        // The request bytes go out as the call parameter. The reply bytes come back through the
        // Single and are decoded in map.
        return mEntity.executeWithReturnValue(bytes)
                .map(new Function<byte[], ReadDataChunkResultVal>() {
                    @Override
                    public ReadDataChunkResultVal apply(byte[] bytes) throws Exception {
                        final ByteArrayInputStream is = new ByteArrayInputStream(bytes);
                        // fromByteArray consumes bytes from the front of the stream, and whatever
                        // it does not read remains for the check below. An exception thrown here
                        // becomes an error of the Single.
                        final ReadDataChunkResultVal val = ReadDataChunkResultVal.fromByteArray(is);

                        // For a 64-byte reply where decoding stops after 60 bytes, available()
                        // returns 4. The extra bytes are discarded with a warning, and the call
                        // still succeeds.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }

                        // The decoded chunk is the Single's only value, and this op keeps no copy
                        // of it.
                        return val;
                    }
                });
    }

}
