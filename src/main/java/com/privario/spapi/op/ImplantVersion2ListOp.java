/*
 * Fetches the implant UUIDs of the version 2 collection. execute sends an empty request through
 * mEntity and decodes the reply bytes into an ImplantUuidValArray. There is no parameter, so
 * execute takes no argument, calls the argument-free executeWithReturnValue, and leaves PARAM_TYPE
 * and the parameter slot of the descriptor null. The reply is decoded inside map only once it is
 * emitted.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.ImplantUuidValArray;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * Lists the UUIDs of every Implant (Version 2) object on the processor.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ImplantVersion2ListOp extends SpapiOperationSingle<ImplantUuidValArray> {

    // Numeric id, one below ImplantVersion2ReadOp's 0xCC23; ENTITY_UUID is computed from it.
    public static final int ENTITY_ID = 0xCC22;

    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Implementation detail operation for Implant (Version 2) class collection list";

    public static final @NonNull String ENTITY_NAME = "ImplantVersion2ListOp";

    public static final @NonNull String BASE_NAME = "ImplantVersion2ListOp";

    // Encryption true and mask 1L, the same values as the version 2 read operation.
    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final int VERSION = 0;

    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            ImplantVersion2ListOp.class,
            null,
            null,
            ImplantUuidValArray.class
    );

    // Null since the operation has no input value.
    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = null;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = ImplantUuidValArray.class;

    // Holds the client and constants; created in the constructor and shared by every call.
    private final @NonNull EntityReference mEntity;

    public ImplantVersion2ListOp(final @NonNull SpapiClient spapi) {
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
    public Single<ImplantUuidValArray> execute() {
        // Nothing is encoded; a decoding exception inside map ends the Single with that error.
        return mEntity.executeWithReturnValue()
                .map(new Function<byte[], ImplantUuidValArray>() {
                    @Override
                    public ImplantUuidValArray apply(byte[] reply) throws Exception {
                        final ByteArrayInputStream is = new ByteArrayInputStream(reply);
                        // Once decoding finishes, available() gives the count of unread reply
                        // bytes.
                        final ImplantUuidValArray val = ImplantUuidValArray.fromByteArray(is);
                        // Unread bytes are not fatal: 5 bytes left after decoding make available()
                        // 5, the warning is logged and the array is returned anyway.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
