/*
 * Wraps a count of packets lost on the proximity link as a big-endian UInt32. It is decoded by
 * reading UInt32.SIZE bytes into a long, which the constructor takes with the same byte-order
 * flag.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Packets lost on the proximity link.
 */
public class Proximity2ErrorRateActualVal extends IntValue.UInt32 {

    public static final String BASE_NAME = "Proximity2ErrorRateActualVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public Proximity2ErrorRateActualVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static Proximity2ErrorRateActualVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new Proximity2ErrorRateActualVal(IntValue.readByteArray(is, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }
}
