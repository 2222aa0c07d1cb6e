/*
 * Wraps a telecoil mixing ratio as a one-byte big-endian integer value. fromByteArray reads
 * UInt8.SIZE bytes into the short constructor.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * How telecoil audio is mixed with the microphones.
 */
public class TelecoilMixingRatioVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "TelecoilMixingRatioVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public TelecoilMixingRatioVal(short value) {
        super(value, BIG_ENDIAN);
    }

    public TelecoilMixingRatioVal(long value) {
        // Runs the value through validateCast with its short narrowing, then hands it to the short
        // constructor.
        this(validateCast(value, (short) value));
    }

    @NonNull
    public static TelecoilMixingRatioVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new TelecoilMixingRatioVal(IntValue.readByteArray(is, UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }
}
