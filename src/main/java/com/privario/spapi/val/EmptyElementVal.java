/*
 * Wraps an unsigned 8-bit element value written big-endian, with the full UInt8 range as its
 * bounds.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Classes for implementing primitive SPAPI fields.
 */
@SuppressWarnings("unused")
public class EmptyElementVal extends IntValue.UInt8 {
    public static final String BASE_NAME = "EmptyElementVal";

    
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public static final short MIN = MIN_VALUE;
    public static final short MAX = MAX_VALUE;

    public EmptyElementVal(short min) {
        super(min, true);
    }

    public EmptyElementVal(final long value) {
        // validateCast receives both the original long and its narrowed short before the short is
        // passed on.
        this(validateCast(value, (short) value).shortValue());
    }
    public static @NonNull EmptyElementVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // Reads UInt8.SIZE bits; the false and true arguments match the field being unsigned and
        // BIG_ENDIAN.
        return new EmptyElementVal(IntValue.readByteArray(stream, UInt8.SIZE, false, true).getShort());
    }
}
