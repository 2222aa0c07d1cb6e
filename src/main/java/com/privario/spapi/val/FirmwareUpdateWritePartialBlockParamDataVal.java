/*
 * Holds the data bytes of one partial firmware block as a binary value of varying length, bounded
 * above by MAX_BYTES.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The bytes of one firmware block.
 */
public class FirmwareUpdateWritePartialBlockParamDataVal extends BinaryValue {

    public static final String BASE_NAME = "FirmwareUpdateWritePartialBlockParamDataVal";
    public static final int VERSION = 0;
    public static final int MAX_SIZE = 32768;
    /**
     * Derived from MAX_SIZE through Converters.bitsToBytes; it is an upper limit, not a required
     * length.
     */
    public static final int MAX_BYTES = Converters.bitsToBytes(MAX_SIZE);

    public FirmwareUpdateWritePartialBlockParamDataVal(@NonNull byte[] value) {
        // Passes -1 instead of a fixed size, as fromByteArray does, so the base class gets no
        // fixed width.
        super(value, -1);
    }

    @NonNull
    public static FirmwareUpdateWritePartialBlockParamDataVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new FirmwareUpdateWritePartialBlockParamDataVal(BinaryValue.readBinary(is, -1));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // An empty array passes the length check, since 0 is within MAX_BYTES; only arrays longer
        // than MAX_BYTES fail here.
        return super.validate(bytes) && bytes.length <= MAX_BYTES;
    }
}
