/*
 * Wraps an unsigned 32-bit big-endian offset. It is held as long because the upper half of the
 * UInt32 range does not fit in int.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * SPAPI Stim Control Memory Address Offset Value.
 */
@SuppressWarnings("unused")
public class StimconMemoryAddressOffsetVal extends IntValue.UInt32 {

    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;
    public static final String BASE_NAME = "StimconMemoryAddressOffsetVal";

    public static final long MIN = UInt32.MIN_VALUE;
    public static final long MAX = UInt32.MAX_VALUE;

    public StimconMemoryAddressOffsetVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static StimconMemoryAddressOffsetVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        // getLong is used instead of getInt, so values above the int maximum keep their unsigned
        // meaning.
        return new StimconMemoryAddressOffsetVal(IntValue.readByteArray(bais, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }

}
