/*
 * Holds the shortest data polling period, in seconds, as a big-endian unsigned 16-bit value read
 * from the stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The shortest data polling period, in seconds.
 */
public class DataDataPollingPeriodRangeMinVal extends IntValue.UInt16 {

    public static final String BASE_NAME = "DataDataPollingPeriodRangeMinVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public DataDataPollingPeriodRangeMinVal(int value) {
        super(value, BIG_ENDIAN);
    }

    public DataDataPollingPeriodRangeMinVal(long value) {
        // Passes the long together with its int cast to validateCast before delegating, so the
        // narrowing is checked instead of being done silently.
        this(validateCast(value, (int) value));
    }

    @NonNull
    public static DataDataPollingPeriodRangeMinVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads an unsigned big-endian value of UInt16.SIZE and takes it as an int.
        return new DataDataPollingPeriodRangeMinVal(IntValue.readByteArray(is, UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }
}
