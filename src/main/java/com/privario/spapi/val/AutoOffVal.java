/*
 * Stores the auto-off delay as a big-endian UInt8; the short constructor passes its value to
 * UInt8, the long one first hands the value and its short cast to validateCast, and fromByteArray
 * reads UInt8.SIZE through IntValue.readByteArray and takes the result as a short.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Minutes without coil contact before the processor switches itself off (0: never).
 */
public class AutoOffVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "AutoOffVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public AutoOffVal(short value) {
        super(value, BIG_ENDIAN);
    }

    public AutoOffVal(long value) {
        this(validateCast(value, (short) value));
    }

    @NonNull
    public static AutoOffVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new AutoOffVal(IntValue.readByteArray(is, UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }
}
