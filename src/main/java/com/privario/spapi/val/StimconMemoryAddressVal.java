/*
 * Wraps an unsigned 32-bit big-endian address over the full UInt32 range, stored as long so all of
 * that range fits.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * SPAPI Stim Control Memory Address Value.
 */
@SuppressWarnings("unused")
public class StimconMemoryAddressVal extends IntValue.UInt32 {

    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;
    public static final String BASE_NAME = "StimconMemoryAddressVal";

    public static final long MIN = UInt32.MIN_VALUE;
    public static final long MAX = UInt32.MAX_VALUE;

    public StimconMemoryAddressVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static StimconMemoryAddressVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        // Reads a UInt32.SIZE field big-endian and takes it as long, which keeps large unsigned
        // addresses positive.
        return new StimconMemoryAddressVal(IntValue.readByteArray(bais, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }

}
