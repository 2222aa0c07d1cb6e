package com.privario.spapi.op;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.ProgramUuidValArray;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * Reads a list of program UUIDs from one SPAPI entity. It takes no parameter. The decoded type is
 * ProgramUuidValArray, which matches RETURN_TYPE and the last ENTITY_DESCRIPTION argument, so
 * change all three together.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ProgramVersion2ListOp extends SpapiOperationSingle<ProgramUuidValArray> {

    /**
     * The Entity ID.
     */
    public static final int ENTITY_ID = 52266;

    /**
     * The Entity UUID.
     */
    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /**
     * The SPAPI Displayable Name
     */
    public static final @NonNull String SPAPI_ENTITY_NAME = "Implementation detail operation for Program (Version 2) class collection list";

    /**
     * The SPAPI Name
     */
    public static final @NonNull String ENTITY_NAME = "ProgramVersion2ListOp";

    /**
     * The SPAPI Base Name
     */
    public static final @NonNull String BASE_NAME = "ProgramVersion2ListOp";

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
            ProgramVersion2ListOp.class,
            null,
            null,
            ProgramUuidValArray.class
    );

    /**
     * The SPAPI Parameter type for this entity (if any)
     */
    public static final @Nullable Class<? extends SpapiValue<?>> PARAM_TYPE = null;

    /**
     * The SPAPI Return type for this entity (if any)
     */
    public static final @Nullable Class<? extends SpapiValue<?>> RETURN_TYPE = ProgramUuidValArray.class;

    /**
     * The {@link EntityReference} for this operation.
     */
    private final @NonNull EntityReference mEntity;

    public ProgramVersion2ListOp(final @NonNull SpapiClient spapi) {
        super();
        // Built from the same constants as ENTITY_DESCRIPTION, so both name one entity with one
        // mask and encryption flag.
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
    public Single<ProgramUuidValArray> execute() {
        // The request carries no payload. Only the reply bytes are decoded.
        return mEntity.executeWithReturnValue()
                .map(new Function<byte[], ProgramUuidValArray>() {
                    @Override
                    public ProgramUuidValArray apply(byte[] bytes) throws Exception {
                final ByteArrayInputStream is = new ByteArrayInputStream(bytes);
                // Decoding starts at the first reply byte. An exception thrown here leaves apply,
                // and subscribers receive it as the Single's error.
                final ProgramUuidValArray val = ProgramUuidValArray.fromByteArray(is);

                // Trailing bytes are not treated as an error. They are logged and dropped, and the
                // value decoded so far is still returned.
                if (is.available() > 0) {
                    SLog.w("Additional bytes available in input were not processed and are lost");
                }

                return val;
            }
        });
    }

}
