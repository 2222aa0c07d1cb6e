/*
 * Exposes one remote read call as an RxJava Single: a ProgramUuidVal goes in and a
 * ProgramVersion1ClazzVal comes out. The constructor binds an EntityReference to the static
 * constants. execute() serialises the UUID to bytes, sends them as the payload and decodes the
 * reply into the program object. ENTITY_DESCRIPTION lists the same constants plus the parameter
 * and reply classes.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.ProgramUuidVal;
import com.privario.spapi.val.ProgramVersion1ClazzVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Reads one Program (Version 1) object, selected by UUID.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ProgramVersion1ReadOp extends SpapiOperationSingleParameter<ProgramUuidVal, ProgramVersion1ClazzVal> {

    // Id from which ENTITY_UUID is computed; the two must stay paired.
    public static final int ENTITY_ID = 0xCC0D;

    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Implementation detail operation for Program (Version 1) class collection read";

    public static final @NonNull String ENTITY_NAME = "ProgramVersion1ReadOp";

    public static final @NonNull String BASE_NAME = "ProgramVersion1ReadOp";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final int VERSION = 0;

    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    // Parameter slot is ProgramUuidVal and reply slot ProgramVersion1ClazzVal, the same pair as
    // PARAM_TYPE, RETURN_TYPE and the superclass's generic arguments.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            ProgramVersion1ReadOp.class,
            null,
            ProgramUuidVal.class,
            ProgramVersion1ClazzVal.class
    );

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = ProgramUuidVal.class;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = ProgramVersion1ClazzVal.class;

    // Bound in the constructor to the given client and reused by each call to execute.
    private final @NonNull EntityReference mEntity;

    public ProgramVersion1ReadOp(final @NonNull SpapiClient spapi) {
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
    public Single<ProgramVersion1ClazzVal> execute(final @NonNull ProgramUuidVal param) {
        // Stops before any serialisation, so a null argument never reaches toByteArray.
        Checks.checkNotNull(param);
        // The UUID is encoded into a buffer that grows on demand; toByteArray then copies out
        // exactly the bytes written, which become the payload.
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        param.toByteArray(os);
        final byte[] bytes = os.toByteArray();
        // Sends the encoded UUID and maps the reply bytes to the typed object; a decoding
        // exception surfaces as the Single's error.
        return mEntity.executeWithReturnValue(bytes)
                .map(new Function<byte[], ProgramVersion1ClazzVal>() {
                    @Override
                    public ProgramVersion1ClazzVal apply(byte[] reply) throws Exception {
                        final ByteArrayInputStream is = new ByteArrayInputStream(reply);
                        final ProgramVersion1ClazzVal val = ProgramVersion1ClazzVal.fromByteArray(is);
                        // Surplus bytes after the decoded object are ignored apart from a warning.
                        // With a 50-byte reply and 46 bytes consumed, available() returns 4 and
                        // the value is still emitted.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
