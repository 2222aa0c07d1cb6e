package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 *  SPAPI RadioFirmwareVersionBuildVersion value
 */
public class RadioFirmwareVersionBuildVersionVal extends IntValue.UInt8 {

    /** The BASE_NAME. */
    public static final String BASE_NAME = "RadioFirmwareVersionBuildVersionVal";
    /**
     * The same byte order flag is used by the constructor and by fromByteArray, so reading and
     * writing agree.
     */
    public static final boolean BIG_ENDIAN = true;
    public static final int VERSION = 0;
    /**
     * The unsigned 8-bit range is held in short because Java's byte is signed and cannot hold
     * values above 127.
     */
    public static final short MIN = IntValue.UInt8.MIN_VALUE;
    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * Constructs a RadioFirmwareVersionBuildVersionVal from a fixed, short value.
     *
     * @param value the short to be bit-packed into this value.
     */
    public RadioFirmwareVersionBuildVersionVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Constructs a {@link RadioFirmwareVersionBuildVersionVal} value using values from a
     * binary {@link ByteArrayInputStream}. Each byte will be consumed from the stream to parse
     * all the required field values.
     *
     * @param stream      the stream to be used to parse the value from.
     *
     * @return  the newly initialized {@link RadioFirmwareVersionBuildVersionVal}.
     */
    @NonNull
    public static RadioFirmwareVersionBuildVersionVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // SIZE comes from UInt8, so each call consumes exactly that many bits from the stream.
        return new RadioFirmwareVersionBuildVersionVal(IntValue.readByteArray(stream, SIZE, false, BIG_ENDIAN).getShort());
    }

    /**
     * Constructs a RadioFirmwareVersionBuildVersionVal from a 64-bit long value, which is
     * validated against the short it is cast to.
     *
     * @param value     the long to be used as the underlying value.
     */
    public RadioFirmwareVersionBuildVersionVal(long value) {
        // (short) keeps only the low 16 bits. For example, 70000L becomes 4464, so validateCast
        // sees two different numbers.
        this(IntValue.validateCast(value, Short.valueOf((short)value)));
    }
}
