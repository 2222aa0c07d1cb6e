/*
 * Holds the reserved field of a firmware activation header as a fixed-length binary value.
 * fromByteArray reads it from a stream, and validate checks its length.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * Reserved bytes of a firmware activation header.
 */
public class FirmwareUpdateActivationHeaderReserved1Val extends BinaryValue {

    public static final String BASE_NAME = "FirmwareUpdateActivationHeaderReserved1Val";
    public static final int VERSION = 0;
    public static final int SIZE = 16;
    /**
     * Derived from SIZE through Converters.bitsToBytes; validate accepts arrays of exactly this
     * length and no other.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public FirmwareUpdateActivationHeaderReserved1Val(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static FirmwareUpdateActivationHeaderReserved1Val fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads SIZE through BinaryValue.readBinary, the same width the constructor passes to the
        // base class.
        return new FirmwareUpdateActivationHeaderReserved1Val(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
