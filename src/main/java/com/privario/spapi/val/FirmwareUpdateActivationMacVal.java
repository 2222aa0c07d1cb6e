/*
 * Holds the MAC field of a firmware activation as a fixed-length binary value. fromByteArray reads
 * it from a stream, and validate checks its length.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The MAC that authenticates a firmware image.
 */
public class FirmwareUpdateActivationMacVal extends BinaryValue {

    public static final String BASE_NAME = "FirmwareUpdateActivationMacVal";
    public static final int VERSION = 0;
    public static final int SIZE = 128;
    /**
     * Derived from SIZE through Converters.bitsToBytes; validate requires exactly this many bytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public FirmwareUpdateActivationMacVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static FirmwareUpdateActivationMacVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads SIZE, the same width the constructor hands to BinaryValue, so a value read here
        // passes the base size.
        return new FirmwareUpdateActivationMacVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
