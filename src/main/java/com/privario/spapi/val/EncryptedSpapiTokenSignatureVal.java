/*
 * Holds the signature of an encrypted device token as raw bytes of fixed size, read from the
 * stream by BinaryValue.readBinary.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The signature (MAC) of an encrypted device token.
 */
public class EncryptedSpapiTokenSignatureVal extends BinaryValue {

    public static final String BASE_NAME = "EncryptedSpapiTokenSignatureVal";
    public static final int VERSION = 0;
    public static final int SIZE = 64;
    /**
     * 64 bits convert to 8 bytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public EncryptedSpapiTokenSignatureVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static EncryptedSpapiTokenSignatureVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new EncryptedSpapiTokenSignatureVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // Requires exactly 8 bytes on top of the base check, so a shorter or longer signature is
        // rejected.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
