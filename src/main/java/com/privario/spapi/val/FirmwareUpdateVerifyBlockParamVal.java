/*
 * Holds the verifier of the firmware blocks written so far as a fixed-length binary value.
 * fromByteArray reads it from a stream, and validate checks its length.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The verifier (hash) of the firmware blocks written so far.
 */
public class FirmwareUpdateVerifyBlockParamVal extends BinaryValue {

    public static final String BASE_NAME = "FirmwareUpdateVerifyBlockParamVal";
    public static final int VERSION = 0;
    public static final int SIZE = 256;
    /**
     * Derived from SIZE through Converters.bitsToBytes; validate accepts only this length.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public FirmwareUpdateVerifyBlockParamVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static FirmwareUpdateVerifyBlockParamVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new FirmwareUpdateVerifyBlockParamVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // The base check must pass and the length must equal BYTES, so a truncated or padded array
        // fails.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
