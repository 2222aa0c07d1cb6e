/*
 * Sends a MeasurementMeasureImpedanceParamVal and returns the measured impedances as an
 * ImpedancesElementValArray. SECURITY_MASK is built from 2L here, while the map, mode and
 * processor-settings operations in this package use 1L. execute() serializes the parameter, hands
 * the bytes to the EntityReference built in the constructor, and decodes the reply in a Single.map
 * step. Trailing reply bytes are reported with a warning.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.ImpedancesElementValArray;
import com.privario.spapi.val.MeasurementMeasureImpedanceParamVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Measures the impedance of each electrode with the given stimulation mode.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class MeasurementMeasureImpedanceOp extends SpapiOperationSingleParameter<MeasurementMeasureImpedanceParamVal, ImpedancesElementValArray> {

    public static final int ENTITY_ID = 0x42F5;

    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Measure Impedance";

    public static final @NonNull String ENTITY_NAME = "MeasurementMeasureImpedanceOp";

    public static final @NonNull String BASE_NAME = "MeasurementMeasureImpedanceOp";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final int VERSION = 0;

    // Differs from the 1L mask used by the map, mode and processor-settings operations in this
    // package. It is passed to both ENTITY_DESCRIPTION and the EntityReference.
    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(2L);

    // Parameter and reply slots hold MeasurementMeasureImpedanceParamVal.class and
    // ImpedancesElementValArray.class, the same classes as PARAM_TYPE and RETURN_TYPE.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            MeasurementMeasureImpedanceOp.class,
            null,
            MeasurementMeasureImpedanceParamVal.class,
            ImpedancesElementValArray.class
    );

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = MeasurementMeasureImpedanceParamVal.class;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = ImpedancesElementValArray.class;

    // Built per instance from the same constants as ENTITY_DESCRIPTION, including the 2L mask.
    private final @NonNull EntityReference mEntity;

    public MeasurementMeasureImpedanceOp(final @NonNull SpapiClient spapi) {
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
    public Single<ImpedancesElementValArray> execute(final @NonNull MeasurementMeasureImpedanceParamVal param) {
        // @NonNull is not checked at runtime, so the parameter is passed to Checks.checkNotNull
        // before being encoded.
        Checks.checkNotNull(param);
        // The parameter writes itself into an in-memory stream, and the collected bytes form the
        // whole request payload.
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        param.toByteArray(os);
        final byte[] bytes = os.toByteArray();
        return mEntity.executeWithReturnValue(bytes)
                .map(new Function<byte[], ImpedancesElementValArray>() {
                    @Override
                    public ImpedancesElementValArray apply(byte[] reply) throws Exception {
                        final ByteArrayInputStream is = new ByteArrayInputStream(reply);
                        final ImpedancesElementValArray val = ImpedancesElementValArray.fromByteArray(is);
                        // Bytes left after the array is decoded are not read. With a 50-byte reply
                        // and 48 bytes consumed, available() is 2, so a warning is logged and
                        // those bytes are lost.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
