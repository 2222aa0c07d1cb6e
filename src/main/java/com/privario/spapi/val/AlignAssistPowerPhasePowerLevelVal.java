/*
 * Holds a power level as one unsigned byte, stored in a short and encoded big-endian, limited to 0
 * to 255 in addition to the IntValue.UInt8 checks.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Integer value: <br/>
 * Constraints: <br/>
 *     Ranges:<br/>
 *          0 - 255 (inclusive)<br/>
 */
@SuppressWarnings("WeakerAccess")
public class AlignAssistPowerPhasePowerLevelVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "AlignAssistPowerPhasePowerLevelVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    public static final short MIN = 0;

    public static final short MAX = 255;

    public AlignAssistPowerPhasePowerLevelVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Consumes IntValue.UInt8.SIZE bits as an unsigned value and builds the instance from it as a
     * short.
     */
    @NonNull
    public static AlignAssistPowerPhasePowerLevelVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        return new AlignAssistPowerPhasePowerLevelVal(
                readByteArray(stream, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

    /**
     * The long is narrowed to a short by IntValue.validateCast before the short constructor runs.
     */
    public AlignAssistPowerPhasePowerLevelVal(long value) {
        this(IntValue.validateCast(value, (short)value).shortValue());
    }

    /**
     * The superclass check runs first; a short such as 300 or -5 then fails the 0 to 255 range.
     */
    @Override
    public boolean validate(@NonNull Short value) {
        return super.validate(value)
            && (value >= MIN && value <= MAX);
    }

}
