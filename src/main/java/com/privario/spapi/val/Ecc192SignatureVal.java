/*
 * Holds an elliptic curve signature made of two 192-bit halves as raw bytes, read from the stream
 * by BinaryValue.readBinary.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * An ECC P-192 signature (r and s, 192 bits each).
 */
public class Ecc192SignatureVal extends BinaryValue {

    public static final String BASE_NAME = "Ecc192SignatureVal";
    public static final int VERSION = 0;
    public static final int SIZE = 384;
    /**
     * 384 bits, two halves of 192 bits, convert to 48 bytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public Ecc192SignatureVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static Ecc192SignatureVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new Ecc192SignatureVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // Requires exactly 48 bytes on top of the base check, so a single 24-byte half is
        // rejected.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
