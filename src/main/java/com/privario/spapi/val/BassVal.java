/*
 * Wraps a signed 8-bit bass setting allowed from -30 to 30 inclusive, built from a byte, a long
 * checked by IntValue.validateCast, or one byte read from a stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Bass control
 * <p/>
 * Range: from -30 to 30
 */
public class BassVal extends IntValue.Int8 {
    public static final String  BASE_NAME  = "BassVal";
    public static final int     VERSION    = 0;
    public static final boolean BIG_ENDIAN = true;

    public static final byte MIN = -30;
    public static final byte MAX = 30;

    public BassVal(byte v) {
        super(v, true);
    }

    public BassVal(long l) {
        this(IntValue.validateCast(l, (byte) l).byteValue());
    }

    @Override
    public boolean validate(@NonNull Byte value) {
        // Both checks must pass: 30 and -30 are accepted, 31 and -31 fail.
        return super.validate(value) && (value >= MIN) && (value <= MAX);
    }

    @NonNull
    public static BassVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        return new BassVal(IntValue.readByteArray(bais, IntValue.Int8.SIZE, BIG_ENDIAN, true).get());
    }
}
