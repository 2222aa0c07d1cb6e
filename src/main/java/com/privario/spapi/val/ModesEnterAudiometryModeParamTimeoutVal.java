/*
 * Wraps one unsigned 16-bit value read big-endian from a stream, limited to MIN through MAX.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class ModesEnterAudiometryModeParamTimeoutVal extends IntValue.UInt16 {
    public static final String BASE_NAME = "ModesEnterAudiometryModeParamTimeoutVal";
    public static final boolean BIG_ENDIAN = true;
    public static final int VERSION = 0;
    public static final int MIN = 1;
    public static final int MAX = 300;

    public ModesEnterAudiometryModeParamTimeoutVal(final int value) {
        super(value, true);
    }

    @NonNull
    public static ModesEnterAudiometryModeParamTimeoutVal fromByteArray(@NonNull final ByteArrayInputStream stream) {
        return new ModesEnterAudiometryModeParamTimeoutVal(IntValue.readByteArray(stream, IntValue.UInt16.SIZE, false,
                BIG_ENDIAN).getInt());
    }

    /**
     * Narrows the long to an int and passes both to validateCast before delegating to the int
     * constructor.
     */
    public ModesEnterAudiometryModeParamTimeoutVal(final long value) {
        this(validateCast(value, (int) value).intValue());
    }

    /**
     * Adds the 1 to 300 range to super.validate, so 0 and 301 both fail even though they fit in 16
     * bits.
     */
    @Override
    public boolean validate(@NonNull final Integer rawValue) {
        return super.validate(rawValue)
                && rawValue >= MIN && rawValue <= MAX;
    }
}
