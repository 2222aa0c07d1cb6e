/*
 * Holds the signature of a physical presence test result as a fixed-size binary value. It is
 * decoded with readBinary for SIZE and validated against an exact byte count.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The signature (MAC) of a physical presence test result.
 */
public class PhysicalPresenceTestResultSignatureVal extends BinaryValue {

    public static final String BASE_NAME = "PhysicalPresenceTestResultSignatureVal";
    public static final int VERSION = 0;
    public static final int SIZE = 64;
    /**
     * Converters.bitsToBytes maps SIZE to BYTES, which is the only array length that validate lets
     * through.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public PhysicalPresenceTestResultSignatureVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static PhysicalPresenceTestResultSignatureVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new PhysicalPresenceTestResultSignatureVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // Adds an exact-length rule to the superclass validation, so a shorter or longer array is
        // rejected.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
