/*
 * Holds the product platform of a firmware version as an unsigned 8-bit big-endian value.
 * FirmwareVersionVal reads and writes it first among its six members.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class FirmwareVersionProductPlatformVal extends IntValue.UInt8 {
    public FirmwareVersionProductPlatformVal(long value) {
        // Narrows the long to short and passes both forms to IntValue.validateCast, whose result
        // feeds the short constructor.
        this(IntValue.validateCast(value, (short) value));
    }

    public FirmwareVersionProductPlatformVal(short value) { super(value, BIG_ENDIAN); }

    @NonNull
    public static FirmwareVersionProductPlatformVal fromByteArray(@NonNull ByteArrayInputStream is) { return new FirmwareVersionProductPlatformVal(readByteArray(is, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort()); }

    public static final boolean BIG_ENDIAN         = true;
    public static final int     VERSION            = 0;
    public static final String  BASE_NAME          = "FirmwareVersionProductPlatformVal";

    public static final short   MIN     = IntValue.UInt8.MIN_VALUE;
    public static final short   MAX     = IntValue.UInt8.MAX_VALUE;

}
