/*
 * Holds a priority number as a UInt8 subtype carried in a short. It is built either from a short
 * directly or from a long that first passes through validateCast.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Which input wins when the processor limits loudness.
 */
public class LoudnessPriorityVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "LoudnessPriorityVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public LoudnessPriorityVal(short value) {
        super(value, BIG_ENDIAN);
    }

    public LoudnessPriorityVal(long value) {
        // Narrows the long to short and gives both the original and the narrowed value to
        // validateCast, whose result goes to the short constructor.
        this(validateCast(value, (short) value));
    }

    @NonNull
    public static LoudnessPriorityVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new LoudnessPriorityVal(IntValue.readByteArray(is, UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }
}
