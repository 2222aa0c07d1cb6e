/*
 * Holds one unsigned 32-bit count as a big-endian SPAPI value, with a static reader that rebuilds
 * it from a stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Packets sent on the proximity link.
 */
public class Proximity2ErrorRateTotalVal extends IntValue.UInt32 {

    public static final String BASE_NAME = "Proximity2ErrorRateTotalVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public Proximity2ErrorRateTotalVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static Proximity2ErrorRateTotalVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Taking the read result as a long keeps values above the signed int limit positive.
        return new Proximity2ErrorRateTotalVal(IntValue.readByteArray(is, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }
}
