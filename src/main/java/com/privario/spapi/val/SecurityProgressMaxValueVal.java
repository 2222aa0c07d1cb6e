/*
 * Wraps an unsigned 16-bit progress maximum. It can be built from an int, from a long narrowed to
 * int after IntValue.validateCast receives both forms, or from SIZE bits read from a stream with
 * BIG_ENDIAN set to false.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class SecurityProgressMaxValueVal extends IntValue.UInt16 {
    public static final String BASE_NAME = "SecurityProgressMaxValueVal";
    public static final boolean BIG_ENDIAN = false;
    public static final int VERSION = 0;
    public static final int MIN = IntValue.UInt16.MIN_VALUE;
    public static final int MAX = IntValue.UInt16.MAX_VALUE;

    /**
     * Constructors
     */

    public SecurityProgressMaxValueVal(int value) {
        super(value, BIG_ENDIAN);
    }

    public SecurityProgressMaxValueVal(long value) {
        this(IntValue.validateCast(value, (int)value));
    }

    @NonNull
    public static SecurityProgressMaxValueVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        return new SecurityProgressMaxValueVal(IntValue.readByteArray(stream, SIZE, BIG_ENDIAN, false).getInt());
    }

}
