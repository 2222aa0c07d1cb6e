/*
 * Holds the processor half of the session IV as a 64-bit binary value. fromByteArray reads it from
 * a stream, and validate passes it only at the exact byte length.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The processor half of the session IV.
 */
public class SecurityUseTokenReturnSecondHalfIvVal extends BinaryValue {

    public static final String BASE_NAME = "SecurityUseTokenReturnSecondHalfIvVal";
    public static final int VERSION = 0;
    public static final int SIZE = 64;
    /**
     * Derived from SIZE, so the bit width and the length validate checks stay in step.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public SecurityUseTokenReturnSecondHalfIvVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static SecurityUseTokenReturnSecondHalfIvVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new SecurityUseTokenReturnSecondHalfIvVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // Both checks must hold, so a shorter or longer array fails even when the base check
        // passes.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
