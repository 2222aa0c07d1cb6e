/*
 * Wraps a battery charge kept as a short in an unsigned 8-bit value and accepted only from 0 to
 * 100.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Battery charge, from 0 to 100.
 * <p/>
 * 101-255: Invalid
 */
public class BatteryChargeVal extends IntValue.UInt8 {
    public static final String  BASE_NAME  = "BatteryChargeVal";
    public static final int     VERSION    = 0;
    public static final boolean BIG_ENDIAN = true;

    public static final short MIN = 0;
    public static final short MAX = 100;

    public BatteryChargeVal(short v) {
        super(v, true);
    }

    public BatteryChargeVal(long l) {
        this(IntValue.validateCast(l, (short) l).shortValue());
    }

    @Override
    public boolean validate(@NonNull Short value) {
        // Narrows the base UInt8 check to 0..100, so 100 passes while 101 fails even though it
        // fits in one unsigned byte.
        return super.validate(value) && (value >= MIN) && (value <= MAX);
    }

    @NonNull
    public static BatteryChargeVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        return new BatteryChargeVal(IntValue.readByteArray(bais, IntValue.UInt8.SIZE, false, true).getShort());
    }
}
