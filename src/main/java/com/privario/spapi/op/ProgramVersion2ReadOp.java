/*
 * Reads one Program (Version 2) class value for a given program UUID. execute serializes the
 * ProgramUuidVal parameter to bytes, sends them through the EntityReference built in the
 * constructor, and decodes the reply bytes into a ProgramVersion2ClazzVal carried by the returned
 * Single. The static constants describe the entity for the class as a whole. The constructor
 * passes the same id, UUID, name, mask and encryption flag to each instance's reference, so the
 * two always agree.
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
import com.privario.spapi.val.ProgramUuidVal;
import com.privario.spapi.val.ProgramVersion2ClazzVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * The type arguments fix ProgramUuidVal as the parameter and ProgramVersion2ClazzVal as the
 * result. ENTITY_DESCRIPTION carries the same two classes in its last two slots, as PARAM_TYPE and
 * RETURN_TYPE do, so changing one of these means changing all three.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ProgramVersion2ReadOp extends SpapiOperationSingleParameter<ProgramUuidVal, ProgramVersion2ClazzVal> {

    /**
     * The Entity ID.
     */
    public static final int ENTITY_ID = 52267;

    /**
     * The Entity UUID.
     */
    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /**
     * The SPAPI Displayable Name
     */
    public static final @NonNull String SPAPI_ENTITY_NAME = "Implementation detail operation for Program (Version 2) class collection read";

    /**
     * The SPAPI Name
     */
    public static final @NonNull String ENTITY_NAME = "ProgramVersion2ReadOp";

    /**
     * The SPAPI Base Name
     */
    public static final @NonNull String BASE_NAME = "ProgramVersion2ReadOp";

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
            ProgramVersion2ReadOp.class,
            null,
            ProgramUuidVal.class,
            ProgramVersion2ClazzVal.class
    );

    /**
     * The SPAPI Parameter type for this entity (if any)
     */
    public static final @Nullable Class<? extends SpapiValue<?>> PARAM_TYPE = ProgramUuidVal.class;

    /**
     * The SPAPI Return type for this entity (if any)
     */
    public static final @Nullable Class<? extends SpapiValue<?>> RETURN_TYPE = ProgramVersion2ClazzVal.class;

    /**
     * The {@link EntityReference} for this operation.
     */
    private final @NonNull EntityReference mEntity;

    // Each instance holds its own EntityReference bound to the given client. mEntity is final, so
    // an op object stays tied to that one client.
    public ProgramVersion2ReadOp(final @NonNull SpapiClient spapi) {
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
    public Single<ProgramVersion2ClazzVal> execute(final @NonNull ProgramUuidVal param) {
        // Rejects a null parameter before any bytes are built.
        Checks.checkNotNull(param);
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Serialization runs when execute is called, not on subscription, so later changes to
        // param do not alter the request.
        param.toByteArray(os);
        final byte[] bytes = os.toByteArray();
        // The reply arrives as raw bytes, and map turns them into the typed value. Any exception
        // thrown in apply reaches the subscriber as an error rather than a result.
        return mEntity.executeWithReturnValue(bytes)
                .map(new Function<byte[], ProgramVersion2ClazzVal>() {
                    @Override
                    public ProgramVersion2ClazzVal apply(byte[] bytes) throws Exception {
                        final ByteArrayInputStream is = new ByteArrayInputStream(bytes);
                        final ProgramVersion2ClazzVal val = ProgramVersion2ClazzVal.fromByteArray(is);

                        // available() counts the bytes the decoder left unread. For a 20-byte
                        // reply of which fromByteArray consumes 16, it returns 4: the warning is
                        // logged and the decoded value is still returned.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }

                        return val;
                    }
                });
    }

}
