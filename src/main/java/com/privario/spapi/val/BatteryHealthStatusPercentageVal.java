/*
 * Wraps a battery health percentage kept as a short in an unsigned 8-bit value, valid only from 0
 * to 100. A value comes from a short, from a long narrowed with a short cast and passed to
 * IntValue.validateCast, or from one byte read from a stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Battery Health Status Percentage
 * <p/>
 * 0-100 - Battery health status provided as percentage value
 * <p/>
 * 101-255: Invalid
 */
public class BatteryHealthStatusPercentageVal extends IntValue.UInt8 {
    public static final String  BASE_NAME  = "BatteryHealthStatusPercentageVal";
    public static final int     VERSION    = 0;
    public static final boolean BIG_ENDIAN = true;

    public static final short MIN = 0;
    public static final short MAX = 100;

    public BatteryHealthStatusPercentageVal(short v) {
        super(v, true);
    }

    public BatteryHealthStatusPercentageVal(long l) {
        // The short cast keeps only the low 16 bits, so 65636L narrows to 100.
        this(IntValue.validateCast(l, (short) l).shortValue());
    }

    @Override
    public boolean validate(@NonNull Short value) {
        // Example: 0 and 100 pass, while 101 fails even though it fits in a UInt8.
        return super.validate(value) && (value >= MIN) && (value <= MAX);
    }

    @NonNull
    public static BatteryHealthStatusPercentageVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        // Reads IntValue.UInt8.SIZE from the stream and passes the getShort result to the short
        // constructor.
        return new BatteryHealthStatusPercentageVal(IntValue.readByteArray(bais,
                                                                           IntValue.UInt8.SIZE,
                                                                           false,
                                                                           true).getShort());
    }
}
