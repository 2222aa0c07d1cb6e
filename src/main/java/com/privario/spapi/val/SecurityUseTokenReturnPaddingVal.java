/*
 * Holds a big-endian unsigned 16-bit integer value that spans the full UInt16 range. It can be
 * built from an int or a long and read from a byte stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

@SuppressWarnings("WeakerAccess")
public class SecurityUseTokenReturnPaddingVal extends IntValue.UInt16 {
    public static final String BASE_NAME          = "SecurityUseTokenReturnPaddingVal";
    public static final int    VERSION            = 0;
    public static final int    MIN                = UInt16.MIN_VALUE;
    public static final int    MAX                = UInt16.MAX_VALUE;
    public static final boolean BIG_ENDIAN        = true;

    public SecurityUseTokenReturnPaddingVal(int intValue) {
        super(intValue, BIG_ENDIAN);
    }

    @NonNull
    public static SecurityUseTokenReturnPaddingVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        // Reads UInt16.SIZE from the stream and takes the result as an int, which can hold every
        // unsigned 16-bit value.
        return new SecurityUseTokenReturnPaddingVal(IntValue.readByteArray(byteArrayInputStream, IntValue.UInt16.SIZE, false, true).getInt());
    }

    /**
     * Passes the long together with its int cast to validateCast, then hands the result to the int
     * constructor.
     */
    public SecurityUseTokenReturnPaddingVal(long longValue) {
        this(validateCast(longValue, (int) longValue).intValue());
    }
}
