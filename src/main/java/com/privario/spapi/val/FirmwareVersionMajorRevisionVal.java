package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

/**
 * One-byte unsigned value whose MIN and MAX are the full UInt8 range. For that reason it has no
 * validate override, and only the base UInt8 check applies.
 */
public class FirmwareVersionMajorRevisionVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "FirmwareVersionMajorRevisionVal";
    public static final int VERSION = 0;

    // Fields which control endianness of this type when serialized to a byte array
    public static final boolean BIG_ENDIAN = true;

    // Fields representing the range of valid values for this IntValue type
    public static final short MIN = IntValue.UInt8.MIN_VALUE;
    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * Construct a new immutable instance from the provided {@code value}
     *
     * @param value    the initial value which will be stored
     * @see com.privario.spapi.val.IntValue.UInt8
     */
    public FirmwareVersionMajorRevisionVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Construct a new immutable instance from the provided {@code value}
     *
     * @param value    the initial value which will be stored
     * @see com.privario.spapi.val.IntValue.UInt8
     */
    public FirmwareVersionMajorRevisionVal(long value) {
        // The narrowed short and the original long both go to IntValue.validateCast before the
        // short constructor runs.
        this(IntValue.validateCast(value, (short) value));
    }

    /**
     * @param buffer the returned OutputStream from {@link FirmwareVersionMajorRevisionVal#toByteArray(ByteArrayOutputStream)}
     * @return new instance of {@link FirmwareVersionMajorRevisionVal} as read from the supplied input stream {@code buffer}
     */
    @NonNull
    public static FirmwareVersionMajorRevisionVal fromByteArray(@NonNull ByteArrayInputStream buffer) {
        // Reads UInt8.SIZE from the stream and takes it as a short, so the unsigned byte keeps its
        // 0..255 value without sign.
        ByteBuffer reader = IntValue.readByteArray(buffer, IntValue.UInt8.SIZE, false, BIG_ENDIAN);
        return new FirmwareVersionMajorRevisionVal(reader.getShort());
    }

}
