/*
 * Sends a request with no payload and returns impedances as an ImpedancesElementValArray. The
 * reply type and the 2L security mask are the same as in MeasurementMeasureImpedanceOp, but no
 * parameter is sent. Each instance builds an EntityReference from the static constants. execute()
 * requests a reply through it and decodes the bytes in a Single.map step, warning about unread
 * bytes.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.ImpedancesElementValArray;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * Measures the impedance of each electrode with the stimulation mode of the active map.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class MeasurementMeasureImpedanceUsingMapsModeOp extends SpapiOperationSingle<ImpedancesElementValArray> {

    public static final int ENTITY_ID = 0x53A6;

    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Measure Impedance Using Maps Mode";

    public static final @NonNull String ENTITY_NAME = "MeasurementMeasureImpedanceUsingMapsModeOp";

    public static final @NonNull String BASE_NAME = "MeasurementMeasureImpedanceUsingMapsModeOp";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final int VERSION = 0;

    // Same 2L mask as MeasurementMeasureImpedanceOp. It differs from the 1L used by the map, mode
    // and processor-settings operations.
    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(2L);

    // The parameter slot is null because no payload is sent. The reply slot is
    // ImpedancesElementValArray.class, matching RETURN_TYPE.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            MeasurementMeasureImpedanceUsingMapsModeOp.class,
            null,
            null,
            ImpedancesElementValArray.class
    );

    // Null because this variant takes no argument, unlike MeasurementMeasureImpedanceOp.
    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = null;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = ImpedancesElementValArray.class;

    // Created from the same constants as ENTITY_DESCRIPTION, so editing ENTITY_ID or SECURITY_MASK
    // updates both.
    private final @NonNull EntityReference mEntity;

    public MeasurementMeasureImpedanceUsingMapsModeOp(final @NonNull SpapiClient spapi) {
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
    public Single<ImpedancesElementValArray> execute() {
        return mEntity.executeWithReturnValue()
                .map(new Function<byte[], ImpedancesElementValArray>() {
                    @Override
                    public ImpedancesElementValArray apply(byte[] reply) throws Exception {
                        final ByteArrayInputStream is = new ByteArrayInputStream(reply);
                        final ImpedancesElementValArray val = ImpedancesElementValArray.fromByteArray(is);
                        // available() above zero means the reply was longer than the decoded
                        // array. For example, 2 leftover bytes are dropped after a warning, and
                        // val is still returned.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
