/*
 * A binary value of SIZE bits. fromByteArray reads that many bits from the stream, and validate
 * adds a length check on top of the base class check.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * A 128-bit AES key.
 */
public class AesKeyVal extends BinaryValue {

    public static final String BASE_NAME = "AesKeyVal";
    public static final int VERSION = 0;
    public static final int SIZE = 128;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public AesKeyVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static AesKeyVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new AesKeyVal(BinaryValue.readBinary(is, SIZE));
    }

    /**
     * Accepts an array only when the base check passes and its length is exactly BYTES.
     */
    @Override
    public boolean validate(@NonNull byte[] bytes) {
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
