/*
 * Holds the reserved field of the start firmware update parameter as a fixed-length binary value.
 * fromByteArray reads it from a stream, and validate checks that it has exactly BYTES bytes.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * Reserved bytes of the start firmware update parameter.
 */
public class FirmwareUpdateStartFirmwareUpdateParamReserved1Val extends BinaryValue {

    public static final String BASE_NAME = "FirmwareUpdateStartFirmwareUpdateParamReserved1Val";
    public static final int VERSION = 0;
    public static final int SIZE = 24;
    /**
     * Derived from SIZE through Converters.bitsToBytes; it is the one length validate accepts.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public FirmwareUpdateStartFirmwareUpdateParamReserved1Val(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static FirmwareUpdateStartFirmwareUpdateParamReserved1Val fromByteArray(@NonNull ByteArrayInputStream is) {
        return new FirmwareUpdateStartFirmwareUpdateParamReserved1Val(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // The base check runs first; the array must then match BYTES exactly, so a shorter or
        // longer array is rejected.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
