/*
 * Holds a big-endian unsigned 8-bit slot number that validate limits to 0 through 6. It can be
 * read from a byte stream or built from a short or a long.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

@SuppressWarnings("WeakerAccess")
public class SecurityUseTokenReturnSlotVal extends IntValue.UInt8 {
    public static final String BASE_NAME          = "SecurityUseTokenReturnSlotVal";
    public static final int    VERSION            = 0;
    public static final short  MIN                = 0;
    public static final short  MAX                = 6;
    public static final boolean BIG_ENDIAN        = true;

    public SecurityUseTokenReturnSlotVal(short shortValue) {
        super(shortValue, BIG_ENDIAN);
    }

    @NonNull
    public static SecurityUseTokenReturnSlotVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        // This parse does not itself compare the value against MIN and MAX; that comparison is in
        // validate.
        return new SecurityUseTokenReturnSlotVal(IntValue.readByteArray(byteArrayInputStream, IntValue.UInt8.SIZE, false, true).getShort());
    }

    public SecurityUseTokenReturnSlotVal(long longValue) {
        this(validateCast(longValue, (short) longValue).shortValue());
    }

    @Override
    public boolean validate(@NonNull Short value) {
        return super.validate(value) &&
               (value >= MIN) &&
               (value <= MAX);
    }
}
