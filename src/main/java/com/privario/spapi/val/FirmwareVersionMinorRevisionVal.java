/*
 * Holds the minor revision of a firmware version as an unsigned 8-bit big-endian value.
 * FirmwareVersionVal reads it last and writes it last among its members.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class FirmwareVersionMinorRevisionVal extends IntValue.UInt8 {
    public FirmwareVersionMinorRevisionVal(long value) {
        // The long is narrowed to short, and both forms go to IntValue.validateCast before the
        // short constructor runs.
        this(IntValue.validateCast(value, (short) value));
    }

    public FirmwareVersionMinorRevisionVal(short value) { super(value, BIG_ENDIAN); }

    @NonNull
    public static FirmwareVersionMinorRevisionVal fromByteArray(@NonNull ByteArrayInputStream is) { return new FirmwareVersionMinorRevisionVal(readByteArray(is, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort()); }

    public static final boolean BIG_ENDIAN         = true;
    public static final int     VERSION            = 0;
    public static final String  BASE_NAME          = "FirmwareVersionMinorRevisionVal";

    public static final short   MIN     = IntValue.UInt8.MIN_VALUE;
    public static final short   MAX     = IntValue.UInt8.MAX_VALUE;

}
