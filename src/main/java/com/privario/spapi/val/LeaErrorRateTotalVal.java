/*
 * Holds a count of sent packets as a UInt32 subtype carried in a long; the constructor and
 * fromByteArray both pass the class's BIG_ENDIAN flag.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Packets sent on the LE audio link.
 */
public class LeaErrorRateTotalVal extends IntValue.UInt32 {

    public static final String BASE_NAME = "LeaErrorRateTotalVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public LeaErrorRateTotalVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static LeaErrorRateTotalVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads UInt32.SIZE bytes as a long, using the same byte-order flag the constructor gives
        // the superclass.
        return new LeaErrorRateTotalVal(IntValue.readByteArray(is, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }
}
