/*
 * Wraps an unsigned 16-bit big-endian length. MIN and MAX span the whole UInt16 range, and no
 * validate override adds further limits.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * SPAPI Stim Control Data Length Value.
 */
@SuppressWarnings("unused")
public class StimconDataLengthVal extends IntValue.UInt16 {

    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;
    public static final String BASE_NAME = "StimconDataLengthVal";

    public static final int MIN = UInt16.MIN_VALUE;
    public static final int MAX = UInt16.MAX_VALUE;

    public StimconDataLengthVal(int value) {
        super(value, BIG_ENDIAN);
    }

    public StimconDataLengthVal(long value) {
        // The long is cast to int and given to IntValue.validateCast together with the original
        // value before construction.
        this(IntValue.validateCast(value, (int) value));
    }

    @NonNull
    public static StimconDataLengthVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        // Reads a UInt16.SIZE field in big-endian order from the stream and passes its int to the
        // int constructor.
        return new StimconDataLengthVal(IntValue.readByteArray(bais, UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }

}
