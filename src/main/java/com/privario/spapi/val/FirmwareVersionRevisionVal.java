/*
 * Holds the revision of a firmware version as an unsigned 8-bit big-endian value.
 * FirmwareVersionVal reads and writes it second, right after the product platform.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class FirmwareVersionRevisionVal extends IntValue.UInt8 {
    public FirmwareVersionRevisionVal(long value) {
        // The long and its narrowed short both go to IntValue.validateCast before the short
        // constructor.
        this(IntValue.validateCast(value, (short) value));
    }

    public FirmwareVersionRevisionVal(short value) { super(value, BIG_ENDIAN); }

    @NonNull
    public static FirmwareVersionRevisionVal fromByteArray(@NonNull ByteArrayInputStream is) { return new FirmwareVersionRevisionVal(readByteArray(is, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort()); }

    public static final boolean BIG_ENDIAN         = true;
    public static final int     VERSION            = 0;
    public static final String  BASE_NAME          = "FirmwareVersionRevisionVal";

    public static final short   MIN     = IntValue.UInt8.MIN_VALUE;
    public static final short   MAX     = IntValue.UInt8.MAX_VALUE;

}
