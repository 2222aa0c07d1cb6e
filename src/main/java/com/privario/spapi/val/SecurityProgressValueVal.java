/*
 * Represents the current progress value as a UInt16 held little-endian, since BIG_ENDIAN is false,
 * and decodes it from a byte stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class SecurityProgressValueVal extends IntValue.UInt16 {

    public static final String BASE_NAME = "SecurityProgressValueVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = false;

    public static final int MIN = IntValue.UInt16.MIN_VALUE;

    public static final int MAX = IntValue.UInt16.MAX_VALUE;

    public SecurityProgressValueVal(int value) {
        super(value, BIG_ENDIAN);
    }

    public SecurityProgressValueVal(long value) {
        // The long is cast to int, both forms are handed to validateCast, and its result then goes
        // to the int constructor.
        this(validateCast(value, (int) value).intValue());
    }

    @NonNull
    public static SecurityProgressValueVal fromByteArray(@NonNull ByteArrayInputStream in) {
        // Reads SIZE bits from the stream as unsigned and little-endian, and getInt supplies the
        // constructor argument.
        return new SecurityProgressValueVal(readByteArray(in, SIZE, false, BIG_ENDIAN).getInt());
    }
}
