/*
 * Holds one element of impedance data as an unsigned 16-bit big-endian value, read from a stream
 * with readByteArray sized by IntValue.UInt16.SIZE.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class ImpedancesElementVal extends IntValue.UInt16 {
    public ImpedancesElementVal(long value) {
        // The long is narrowed to int, and both forms go to IntValue.validateCast before the int
        // constructor runs.
        this(IntValue.validateCast(value, (int) value));
    }

    public ImpedancesElementVal(int value) { super(value, BIG_ENDIAN); }

    @NonNull
    public static ImpedancesElementVal fromByteArray(@NonNull ByteArrayInputStream is) { return new ImpedancesElementVal(readByteArray(is, IntValue.UInt16.SIZE, false, BIG_ENDIAN).getInt()); }

    public static final boolean BIG_ENDIAN         = true;
    public static final int     VERSION            = 0;
    public static final String  BASE_NAME          = "ImpedancesElementVal";

    public static final int     MIN     = IntValue.UInt16.MIN_VALUE;
    public static final int     MAX     = IntValue.UInt16.MAX_VALUE;

}
