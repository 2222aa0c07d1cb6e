/*
 * Holds a big-endian unsigned 8-bit integer value over the full UInt8 range, stored as a short and
 * readable from a byte stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

@SuppressWarnings("WeakerAccess")
public class SecurityUseTokenReturnSeqNumVal extends IntValue.UInt8 {
    public static final String BASE_NAME          = "SecurityUseTokenReturnSeqNumVal";
    public static final int    VERSION            = 0;
    /**
     * MIN and MAX are shorts because Java's signed byte cannot hold the upper half of the unsigned
     * 8-bit range.
     */
    public static final short  MIN                = UInt8.MIN_VALUE;
    public static final short  MAX                = UInt8.MAX_VALUE;
    public static final boolean BIG_ENDIAN        = true;

    public SecurityUseTokenReturnSeqNumVal(short shortValue) {
        super(shortValue, BIG_ENDIAN);
    }

    @NonNull
    public static SecurityUseTokenReturnSeqNumVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        return new SecurityUseTokenReturnSeqNumVal(IntValue.readByteArray(byteArrayInputStream, IntValue.UInt8.SIZE, false, true).getShort());
    }

    public SecurityUseTokenReturnSeqNumVal(long longValue) {
        // Passes the long together with its short cast to validateCast, then hands the result to
        // the short constructor.
        this(validateCast(longValue, (short) longValue).shortValue());
    }
}
