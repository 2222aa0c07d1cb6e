/*
 * Holds the encrypted data of a physical presence test result as a fixed-size binary value. Its
 * SIZE is twice that of the sibling physical presence fields. It is read with readBinary and
 * validated on exact length.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The encrypted data of a physical presence test result.
 */
public class PhysicalPresenceTestResultEncryptedDataVal extends BinaryValue {

    public static final String BASE_NAME = "PhysicalPresenceTestResultEncryptedDataVal";
    public static final int VERSION = 0;
    public static final int SIZE = 128;
    /**
     * Converters.bitsToBytes turns SIZE into BYTES, and validate checks the array length against
     * BYTES.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public PhysicalPresenceTestResultEncryptedDataVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static PhysicalPresenceTestResultEncryptedDataVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new PhysicalPresenceTestResultEncryptedDataVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // Accepts only arrays that pass the superclass check and are exactly BYTES long.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
