/*
 * Represents the invalidation sequence number as a UInt8 held big-endian and decodes it from a
 * byte stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class SecuritySecuritySlotsInvalidatedSeqNumVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "SecuritySecuritySlotsInvalidatedSeqNumVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    public static final short MIN = IntValue.UInt8.MIN_VALUE;

    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * Values are carried as short because Java's byte is signed and cannot hold the upper half of
     * an unsigned 8-bit range.
     */
    public SecuritySecuritySlotsInvalidatedSeqNumVal(short value) {
        super(value, BIG_ENDIAN);
    }

    public SecuritySecuritySlotsInvalidatedSeqNumVal(long value) {
        this(validateCast(value, (short) value).shortValue());
    }

    @NonNull
    public static SecuritySecuritySlotsInvalidatedSeqNumVal fromByteArray(@NonNull ByteArrayInputStream in) {
        // Reads SIZE bits as unsigned and big-endian, then narrows the result with getShort.
        return new SecuritySecuritySlotsInvalidatedSeqNumVal(readByteArray(in, SIZE, false, BIG_ENDIAN).getShort());
    }
}
