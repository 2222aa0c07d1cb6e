/*
 * Wraps an unsigned 16-bit value whose bounds come straight from the UInt16 base type.
 * fromByteArray reads UInt16.SIZE from the stream in big-endian order, and the long constructor
 * narrows its argument before delegating.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class DataDataPollingPeriodVal
extends IntValue.UInt16
{
    ///// Constants
    public static final String  BASE_NAME = "DataDataPollingPeriodVal";

    public static final boolean BIG_ENDIAN = true;
    public static final int     VERSION = 0;
    public static final int     MIN = UInt16.MIN_VALUE;
    public static final int     MAX = UInt16.MAX_VALUE;

    ///// Constructors
    public DataDataPollingPeriodVal(int value)  { super(value, true); }

    ///// Factory methods
    public static @NonNull DataDataPollingPeriodVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        return new DataDataPollingPeriodVal(IntValue.readByteArray(bais, UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }

    ///// Validation methods
    public DataDataPollingPeriodVal(long value) {
        // The long is cast to int and passed, together with the original, to validateCast; the int
        // it returns goes to the int constructor, which passes true to the superclass.
        this(validateCast(value, Integer.valueOf((int)value)).intValue());
    }

}
