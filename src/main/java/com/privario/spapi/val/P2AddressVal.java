/*
 * Wraps an accessory address as a big-endian UInt32. fromByteArray reads UInt32.SIZE bytes as a
 * long and passes it to the constructor with the same byte-order flag.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The wireless address of an accessory audio input.
 */
public class P2AddressVal extends IntValue.UInt32 {

    public static final String BASE_NAME = "P2AddressVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public P2AddressVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static P2AddressVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new P2AddressVal(IntValue.readByteArray(is, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }
}
