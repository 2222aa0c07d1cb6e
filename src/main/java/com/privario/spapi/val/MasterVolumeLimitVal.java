package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The highest master volume the recipient may select.
 */
public class MasterVolumeLimitVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "MasterVolumeLimitVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public MasterVolumeLimitVal(short value) {
        super(value, BIG_ENDIAN);
    }

    public MasterVolumeLimitVal(long value) {
        this(validateCast(value, (short) value));
    }

    @NonNull
    public static MasterVolumeLimitVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new MasterVolumeLimitVal(IntValue.readByteArray(is, UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }
}
