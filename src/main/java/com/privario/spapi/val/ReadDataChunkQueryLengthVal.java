package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

/**
 * UInt8 value type used by {@link ReadDataChunkQueryVal} to represent the length of a request to a
 * data chunk.
 */
public class ReadDataChunkQueryLengthVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "ReadDataChunkQueryLengthVal";

    public static final int VERSION = 0;

    /**
     * Passed to the superclass and to readByteArray as the byte order of this value.
     */
    public static final boolean BIG_ENDIAN = true;

    /**
     * Bounds come from UInt8. They are held in a short because an unsigned byte range does not fit
     * in Java's signed byte.
     */
    public static final short MIN = UInt8.MIN_VALUE;

    public static final short MAX = UInt8.MAX_VALUE;

    /**
     * Constructs an instance of {@code ReadDataChunkQueryLengthVal} from a {@code short}.
     *
     * @param value The integer value represented by this {@code ReadDataChunkQueryLengthVal}.
     */
    public ReadDataChunkQueryLengthVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Constructs an instance of {@code ReadDataChunkQueryLengthVal} from a {@code long}.
     *
     * @param value The integer value represented by this {@code ReadDataChunkQueryLengthVal}
     */
    public ReadDataChunkQueryLengthVal(long value) {
        // The cast keeps only the low 16 bits, e.g. 70000 becomes 4464. validateCast receives both
        // the original and the narrowed value.
        this(validateCast(value, (short) value).shortValue());
    }

    /**
     * Reads a {@code ReadDataChunkQueryLengthVal} from the given stream.
     *
     * @param input The stream to read the {@code ReadDataChunkQueryLengthVal} from.
     */
    @NonNull
    public static ReadDataChunkQueryLengthVal fromByteArray(@NonNull ByteArrayInputStream input) {
        // The third argument is the inverse of BIG_ENDIAN here, while the signed types in this
        // package pass BIG_ENDIAN itself. The result is read back as a short.
        final ByteBuffer data = readByteArray(input, SIZE, !BIG_ENDIAN, BIG_ENDIAN);
        return new ReadDataChunkQueryLengthVal(data.getShort());
    }

}
