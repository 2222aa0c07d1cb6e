/*
 * Holds a whole-second timestamp as an unsigned 32-bit SPAPI value encoded big endian.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * A time in whole seconds since 2015-01-01 00:00:00 UTC.
 */
public class SecTimestampVal extends IntValue.UInt32 {

    public static final String BASE_NAME = "SecTimestampVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public SecTimestampVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static SecTimestampVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Taking the decoded value as a long keeps timestamps with the top bit set positive.
        return new SecTimestampVal(IntValue.readByteArray(is, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }
}
