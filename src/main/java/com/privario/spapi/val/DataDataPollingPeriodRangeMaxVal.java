/*
 * Holds the longest data polling period, in seconds, as a big-endian unsigned 16-bit value read
 * from the stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The longest data polling period, in seconds.
 */
public class DataDataPollingPeriodRangeMaxVal extends IntValue.UInt16 {

    public static final String BASE_NAME = "DataDataPollingPeriodRangeMaxVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public DataDataPollingPeriodRangeMaxVal(int value) {
        super(value, BIG_ENDIAN);
    }

    public DataDataPollingPeriodRangeMaxVal(long value) {
        // Passes the long together with its int cast to validateCast before delegating, so the
        // narrowing is checked instead of being done silently.
        this(validateCast(value, (int) value));
    }

    @NonNull
    public static DataDataPollingPeriodRangeMaxVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads an unsigned big-endian value of UInt16.SIZE and takes it as an int.
        return new DataDataPollingPeriodRangeMaxVal(IntValue.readByteArray(is, UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }
}
