/*
 * Wraps a signed 8-bit audiometry signal gain that is allowed only from -96 to 0 inclusive. A
 * value can come from a byte, from a long narrowed with a byte cast and passed to
 * IntValue.validateCast, or from one byte read from a stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Audiometry Signal Gain
 * <p/>
 * Range: from -96 to 0
 */
public class AudiometrySignalGainVal extends IntValue.Int8 {
    public static final String  BASE_NAME  = "AudiometrySignalGainVal";
    public static final int     VERSION    = 0;
    public static final boolean BIG_ENDIAN = true;

    public static final byte MIN = -96;
    public static final byte MAX = 0;

    public AudiometrySignalGainVal(byte v) {
        super(v, true);
    }

    public AudiometrySignalGainVal(long l) {
        this(IntValue.validateCast(l, (byte) l).byteValue());
    }

    @Override
    public boolean validate(@NonNull Byte value) {
        // Both the base class check and the range must pass, so -96 and 0 are accepted while -97
        // and 1 fail.
        return super.validate(value) && (value >= MIN) && (value <= MAX);
    }

    @NonNull
    public static AudiometrySignalGainVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        return new AudiometrySignalGainVal(IntValue.readByteArray(bais,
                                                                  IntValue.Int8.SIZE,
                                                                  BIG_ENDIAN,
                                                                  true).get());
    }
}
