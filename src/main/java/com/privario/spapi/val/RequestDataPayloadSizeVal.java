package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The size in bytes of the data a request operation has prepared for reading.
 */
public class RequestDataPayloadSizeVal extends IntValue.UInt32 {

    public static final String BASE_NAME = "RequestDataPayloadSizeVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public RequestDataPayloadSizeVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static RequestDataPayloadSizeVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new RequestDataPayloadSizeVal(IntValue.readByteArray(is, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }
}
