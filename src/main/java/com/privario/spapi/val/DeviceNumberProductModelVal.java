/*
 * Wraps an unsigned 16-bit product model number: validate accepts only values that pass the UInt16
 * base check and lie from 0 to 999. The value is read big-endian from a stream, or a long is
 * narrowed through validateCast.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Product model of the device number, from 0 to 999.
 */
public class DeviceNumberProductModelVal
    extends IntValue.UInt16
{
    ///// Constants
    public static final String    BASE_NAME = "DeviceNumberProductModelVal";
    // Informational
    public static final int MIN = 0;
    public static final int MAX = 999;

    public static final int  VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    ///// Constructors
    public DeviceNumberProductModelVal(int value)  { super(value, true); }

    ///// Factory methods
    public static @NonNull DeviceNumberProductModelVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        return new DeviceNumberProductModelVal(IntValue.readByteArray(bais, UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }

    ///// Validation methods
    public DeviceNumberProductModelVal(long value) {
        // The long is cast to int and checked against the original by validateCast before the int
        // constructor runs.
        this(IntValue.validateCast(value, Integer.valueOf((int) value)).intValue());
    }

    @Override
    public boolean validate(@NonNull Integer value) {
        // The range is added on top of the base check; 1000 fits in a UInt16 but fails MAX.
        return super.validate(value) &&
            value >= MIN &&
            value <= MAX;
    }
}
