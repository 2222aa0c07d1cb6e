/*
 * Holds the random part of a device token nonce as a big-endian unsigned 32-bit value, read into a
 * long.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The random value of a device token nonce.
 */
public class EncryptedSpapiTokenRandomiserVal extends IntValue.UInt32 {

    public static final String BASE_NAME = "EncryptedSpapiTokenRandomiserVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    /**
     * A long is needed because unsigned 32-bit values above 2147483647 do not fit in an int.
     */
    public EncryptedSpapiTokenRandomiserVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static EncryptedSpapiTokenRandomiserVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new EncryptedSpapiTokenRandomiserVal(IntValue.readByteArray(is, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }
}
