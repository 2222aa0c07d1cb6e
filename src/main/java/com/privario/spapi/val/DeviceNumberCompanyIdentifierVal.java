/*
 * Wraps one unsigned byte holding a company identifier: validate accepts only values that pass the
 * UInt8 base check and lie from 0 to 9. The value is read big-endian from a stream, or a long is
 * narrowed through validateCast.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Company identifier of the device number, from 0 to 9.
 */
public class DeviceNumberCompanyIdentifierVal
extends IntValue.UInt8
{
    ///// Constants
    public static final String    BASE_NAME = "DeviceNumberCompanyIdentifierVal";

    // Informational
    public static final short MIN = 0;
    public static final short MAX = 9;

    public static final int  VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    ///// Constructors
    public DeviceNumberCompanyIdentifierVal(short value)  { super(value, true); }

    ///// Factory methods
    public static @NonNull DeviceNumberCompanyIdentifierVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        return new DeviceNumberCompanyIdentifierVal(IntValue.readByteArray(bais, UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

    ///// Validation methods
    public DeviceNumberCompanyIdentifierVal(long value) {
        // The long is cast to short and checked against the original by validateCast before the
        // short constructor runs.
        this(IntValue.validateCast(value, Short.valueOf((short) value)).shortValue());
    }

    @Override
    public boolean validate(@NonNull Short value) {
        // The range is added on top of the base check; 12 fits in a UInt8 but fails MAX, so the
        // result is false.
        return super.validate(value) &&
            value >= MIN &&
            value <= MAX;
    }
}
