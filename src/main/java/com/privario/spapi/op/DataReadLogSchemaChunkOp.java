/*
 * Requests one remote entity with a ReadDataChunkQueryVal and returns the decoded
 * ReadDataChunkResultVal. The constructor fixes an EntityReference from the class constants, and
 * it is the only field. execute encodes the query before returning, sends it through
 * executeWithReturnValue, and parses the reply bytes in a map step. Any bytes the parser leaves
 * unread trigger a logged warning, and the result is still returned.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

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
 * Reads one chunk of the prepared log schema.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class DataReadLogSchemaChunkOp extends SpapiOperationSingleParameter<ReadDataChunkQueryVal, ReadDataChunkResultVal> {

    public static final int ENTITY_ID = 0x302D;

    // Derived from ENTITY_ID by Spapi.createUuid when the class is loaded.
    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Read Log Schema Chunk";

    public static final @NonNull String ENTITY_NAME = "DataReadLogSchemaChunkOp";

    public static final @NonNull String BASE_NAME = "DataReadLogSchemaChunkOp";

    // Read, along with SECURITY_MASK, by both ENTITY_DESCRIPTION and the constructor.
    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final int VERSION = 0;

    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    // Mirrors the constructor's EntityReference arguments and adds the value classes. Its last two
    // arguments must agree with PARAM_TYPE and RETURN_TYPE.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            DataReadLogSchemaChunkOp.class,
            null,
            ReadDataChunkQueryVal.class,
            ReadDataChunkResultVal.class
    );

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = ReadDataChunkQueryVal.class;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = ReadDataChunkResultVal.class;

    // Built once per instance, and all requests pass through it.
    private final @NonNull EntityReference mEntity;

    public DataReadLogSchemaChunkOp(final @NonNull SpapiClient spapi) {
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
        // The query is checked before it is encoded.
        Checks.checkNotNull(param);
        // The encoding step executes during the call, so a toByteArray failure escapes execute
        // directly rather than becoming an error of the Single.
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        param.toByteArray(os);
        final byte[] bytes = os.toByteArray();
        // Decoding sits in map, so it runs once per successful reply, and a decoding exception
        // reaches subscribers as an error.
        return mEntity.executeWithReturnValue(bytes)
                .map(new Function<byte[], ReadDataChunkResultVal>() {
                    @Override
                    public ReadDataChunkResultVal apply(byte[] reply) throws Exception {
                        final ByteArrayInputStream is = new ByteArrayInputStream(reply);
                        final ReadDataChunkResultVal val = ReadDataChunkResultVal.fromByteArray(is);
                        // Unread bytes are tolerated. With a 9-byte reply of which 7 are parsed,
                        // available() returns 2, a warning is logged, and the value is returned.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
