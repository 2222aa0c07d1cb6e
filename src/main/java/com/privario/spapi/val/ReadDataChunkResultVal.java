package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The bytes of one chunk read from a prepared data log; at most the 255 bytes a query can ask for.
 */
public class ReadDataChunkResultVal extends BinaryValue {

    public static final String BASE_NAME = "ReadDataChunkResultVal";
    public static final int VERSION = 0;
    public static final int MAX_SIZE = 2040;
    public static final int MAX_BYTES = Converters.bitsToBytes(MAX_SIZE);

    public ReadDataChunkResultVal(@NonNull byte[] value) {
        super(value, -1);
    }

    @NonNull
    public static ReadDataChunkResultVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new ReadDataChunkResultVal(BinaryValue.readBinary(is, -1));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        return super.validate(bytes) && bytes.length <= MAX_BYTES;
    }
}
