/*
 * Holds the trailing reserved field of a firmware activation header as a fixed-length binary
 * value. fromByteArray reads it from a stream, and validate enforces the length.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * Reserved bytes at the end of a firmware activation header.
 */
public class FirmwareUpdateActivationHeaderReserved2Val extends BinaryValue {

    public static final String BASE_NAME = "FirmwareUpdateActivationHeaderReserved2Val";
    public static final int VERSION = 0;
    public static final int SIZE = 128;
    /**
     * Derived from SIZE through Converters.bitsToBytes; it is the only array length validate
     * accepts.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public FirmwareUpdateActivationHeaderReserved2Val(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static FirmwareUpdateActivationHeaderReserved2Val fromByteArray(@NonNull ByteArrayInputStream is) {
        return new FirmwareUpdateActivationHeaderReserved2Val(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // Both checks must pass, the base rule first and then an exact length match, so a shorter
        // or longer array fails.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
