/*
 * Holds the 64-bit signature of a processor reply to a device token. fromByteArray reads it from a
 * stream, and validate passes it only when its length is exactly BYTES.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The signature (MAC) of the processor reply to a device token.
 */
public class SecurityUseTokenReturnSignatureVal extends BinaryValue {

    public static final String BASE_NAME = "SecurityUseTokenReturnSignatureVal";
    public static final int VERSION = 0;
    public static final int SIZE = 64;
    /**
     * Derived from SIZE, so the bit width and the length validate checks stay in step.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public SecurityUseTokenReturnSignatureVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static SecurityUseTokenReturnSignatureVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new SecurityUseTokenReturnSignatureVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // Both checks must hold, so an array of any other length fails even when the base check
        // passes.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
