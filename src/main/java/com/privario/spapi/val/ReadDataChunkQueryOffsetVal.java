/*
 * Holds a chunk query's starting byte offset as an unsigned 32-bit SPAPI value; the constructor
 * fixes big-endian order and fromByteArray decodes the value from a stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The byte offset of the first byte a chunk query asks for.
 */
public class ReadDataChunkQueryOffsetVal extends IntValue.UInt32 {

    public static final String BASE_NAME = "ReadDataChunkQueryOffsetVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public ReadDataChunkQueryOffsetVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static ReadDataChunkQueryOffsetVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads UInt32.SIZE from the stream; the long result carries offsets of 2^31 and up
        // intact.
        return new ReadDataChunkQueryOffsetVal(IntValue.readByteArray(is, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }
}
