/*
 * Starts a firmware update and returns the device's answer. execute encodes a
 * FirmwareUpdateStartFirmwareUpdateParamVal, sends it through mEntity with a reply expected, and
 * decodes the reply bytes into a FirmwareUpdateStartFirmwareUpdateReturnVal. The constants feed
 * both ENTITY_DESCRIPTION and mEntity, so the description and the call always refer to the same
 * operation. The request is encoded when execute runs; decoding happens inside map once the reply
 * is emitted.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.FirmwareUpdateStartFirmwareUpdateParamVal;
import com.privario.spapi.val.FirmwareUpdateStartFirmwareUpdateReturnVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Starts a firmware update and returns where the transfer resumes.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class FirmwareUpdateStartFirmwareUpdateOp extends SpapiOperationSingleParameter<FirmwareUpdateStartFirmwareUpdateParamVal, FirmwareUpdateStartFirmwareUpdateReturnVal> {

    // Numeric id; ENTITY_UUID is computed from it by Spapi.createUuid when the class is
    // initialized.
    public static final int ENTITY_ID = 0xFC0F;

    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Start Firmware Update";

    public static final @NonNull String ENTITY_NAME = "FirmwareUpdateStartFirmwareUpdateOp";

    public static final @NonNull String BASE_NAME = "FirmwareUpdateStartFirmwareUpdateOp";

    // Encryption off and mask 0L, the same pairing as the other firmware-update operations; both
    // go to ENTITY_DESCRIPTION and mEntity.
    public static final boolean REQUIRES_ENCRYPTION = false;

    public static final int VERSION = 0;

    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(0L);

    // The two final arguments are the parameter and return classes, the same pair PARAM_TYPE and
    // RETURN_TYPE expose.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            FirmwareUpdateStartFirmwareUpdateOp.class,
            null,
            FirmwareUpdateStartFirmwareUpdateParamVal.class,
            FirmwareUpdateStartFirmwareUpdateReturnVal.class
    );

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = FirmwareUpdateStartFirmwareUpdateParamVal.class;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = FirmwareUpdateStartFirmwareUpdateReturnVal.class;

    // Created once in the constructor and shared by every execute call on this instance.
    private final @NonNull EntityReference mEntity;

    public FirmwareUpdateStartFirmwareUpdateOp(final @NonNull SpapiClient spapi) {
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
    public Single<FirmwareUpdateStartFirmwareUpdateReturnVal> execute(final @NonNull FirmwareUpdateStartFirmwareUpdateParamVal param) {
        // Guards param before encoding.
        Checks.checkNotNull(param);
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The param writes its encoding into the buffer; the resulting array is the request
        // payload, captured at call time.
        param.toByteArray(os);
        final byte[] bytes = os.toByteArray();
        // map converts the raw reply; an exception thrown while decoding makes the Single fail
        // with that error.
        return mEntity.executeWithReturnValue(bytes)
                .map(new Function<byte[], FirmwareUpdateStartFirmwareUpdateReturnVal>() {
                    @Override
                    public FirmwareUpdateStartFirmwareUpdateReturnVal apply(byte[] reply) throws Exception {
                        final ByteArrayInputStream is = new ByteArrayInputStream(reply);
                        // After decoding, available() counts the reply bytes that fromByteArray
                        // left unread.
                        final FirmwareUpdateStartFirmwareUpdateReturnVal val = FirmwareUpdateStartFirmwareUpdateReturnVal.fromByteArray(is);
                        // Leftover bytes only trigger a warning: a 12-byte reply decoded from its
                        // first 8 bytes leaves 4, logs once, and the value is still returned.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
