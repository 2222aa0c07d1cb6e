/*
 * Wraps a value on the IntValue.UInt16 base; fromByteArray builds it from UInt16.SIZE bytes of the
 * stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class FirmwarePanicCodePanicCodeVal extends IntValue.UInt16 {
    public static final boolean BIG_ENDIAN = true;
    public static final String BASE_NAME = "FirmwarePanicCodePanicCodeVal";
    public static final int MAX = IntValue.UInt16.MAX_VALUE;
    public static final int MIN = IntValue.UInt16.MIN_VALUE;
    public static final int VERSION = 0;

    @NonNull
    public static FirmwarePanicCodePanicCodeVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        return new FirmwarePanicCodePanicCodeVal(IntValue.readByteArray(byteArrayInputStream, IntValue.UInt16.SIZE, false, true).getInt());
    }

    /**
     * (int) value narrows the long, e.g. 4294967296 becomes 0, and validateCast receives both
     * forms before the int constructor runs.
     */
    public FirmwarePanicCodePanicCodeVal(long value) {
        this(IntValue.validateCast(value, (int) value).intValue());
    }

    public FirmwarePanicCodePanicCodeVal(int value) {
        super(value, true);
    }
}
