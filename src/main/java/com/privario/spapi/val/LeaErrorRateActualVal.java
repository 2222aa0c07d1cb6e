/*
 * Holds a count of lost packets as a UInt32 subtype carried in a long; the constructor and
 * fromByteArray both pass the class's BIG_ENDIAN flag.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Packets lost on the LE audio link.
 */
public class LeaErrorRateActualVal extends IntValue.UInt32 {

    public static final String BASE_NAME = "LeaErrorRateActualVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public LeaErrorRateActualVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static LeaErrorRateActualVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads UInt32.SIZE bytes as a long, using the same byte-order flag the constructor gives
        // the superclass.
        return new LeaErrorRateActualVal(IntValue.readByteArray(is, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }
}
