/*
 * Wraps a value on the IntValue.UInt8 base; fromByteArray builds it from UInt8.SIZE bytes of the
 * stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class FirmwarePanicCodeModuleVal extends IntValue.UInt8 {
    public static final boolean BIG_ENDIAN = true;
    public static final String BASE_NAME = "FirmwarePanicCodeModuleVal";
    public static final short MAX = IntValue.UInt8.MAX_VALUE;
    public static final short MIN = IntValue.UInt8.MIN_VALUE;
    public static final int VERSION = 0;

    @NonNull
    public static FirmwarePanicCodeModuleVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        return new FirmwarePanicCodeModuleVal(IntValue.readByteArray(byteArrayInputStream, IntValue.UInt8.SIZE, false, true).getShort());
    }

    /**
     * (short) value narrows the long first, e.g. 70000 becomes 4464, and validateCast receives
     * both the original and the narrowed form.
     */
    public FirmwarePanicCodeModuleVal(long value) {
        this(IntValue.validateCast(value, (short) value).shortValue());
    }

    public FirmwarePanicCodeModuleVal(short value) {
        super(value, true);
    }
}
