/*
 * Wraps one stimulation-mode byte as a UInt8 value that is decoded from a stream big-endian and
 * can be built from either a short or a long.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The stimulation mode an impedance measurement uses.
 */
public class MeasurementMeasureImpedanceParamStimulationModeVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "MeasurementMeasureImpedanceParamStimulationModeVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public MeasurementMeasureImpedanceParamStimulationModeVal(short value) {
        super(value, BIG_ENDIAN);
    }

    public MeasurementMeasureImpedanceParamStimulationModeVal(long value) {
        // The long is narrowed to short, and validateCast receives both the original and the
        // narrowed value before the short constructor runs.
        this(validateCast(value, (short) value));
    }

    @NonNull
    public static MeasurementMeasureImpedanceParamStimulationModeVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new MeasurementMeasureImpedanceParamStimulationModeVal(IntValue.readByteArray(is, UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }
}
