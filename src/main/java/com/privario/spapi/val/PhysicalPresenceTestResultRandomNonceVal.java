/*
 * Holds the random nonce of a physical presence test result as a fixed-size binary value. It is
 * read with readBinary for SIZE and checked on exact byte length.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The random nonce of a physical presence test result.
 */
public class PhysicalPresenceTestResultRandomNonceVal extends BinaryValue {

    public static final String BASE_NAME = "PhysicalPresenceTestResultRandomNonceVal";
    public static final int VERSION = 0;
    public static final int SIZE = 64;
    /**
     * BYTES is computed from SIZE by Converters.bitsToBytes, and the length test in validate
     * compares against it.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public PhysicalPresenceTestResultRandomNonceVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static PhysicalPresenceTestResultRandomNonceVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new PhysicalPresenceTestResultRandomNonceVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // A nonce array that passes the superclass check still fails unless its length equals
        // BYTES exactly.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
