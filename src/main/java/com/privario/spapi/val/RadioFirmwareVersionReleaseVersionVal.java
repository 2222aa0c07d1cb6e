package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 *  SPAPI RadioFirmwareVersionReleaseVersion value
 */
public class RadioFirmwareVersionReleaseVersionVal extends IntValue.UInt8 {

    /** The BASE_NAME. */
    public static final String BASE_NAME = "RadioFirmwareVersionReleaseVersionVal";
    /**
     * The same byte order is used when constructing and when parsing, so a written value reads
     * back unchanged.
     */
    public static final boolean BIG_ENDIAN = true;
    public static final int VERSION = 0;
    /**
     * short holds the unsigned 8-bit range because Java's byte is signed and stops at 127.
     */
    public static final short MIN = IntValue.UInt8.MIN_VALUE;
    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * Constructs a RadioFirmwareVersionReleaseVersionVal from a fixed, short value.
     *
     * @param value the short to be bit-packed into this value.
     */
    public RadioFirmwareVersionReleaseVersionVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Constructs a {@link RadioFirmwareVersionReleaseVersionVal} value using values from a
     * binary {@link ByteArrayInputStream}. Each byte will be consumed from the stream to parse
     * all the required field values.
     *
     * @param stream      the stream to be used to parse the value from.
     *
     * @return  the newly initialized {@link RadioFirmwareVersionReleaseVersionVal}.
     */
    @NonNull
    public static RadioFirmwareVersionReleaseVersionVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // Reads the inherited UInt8 SIZE in bits and wraps the resulting short.
        return new RadioFirmwareVersionReleaseVersionVal(IntValue.readByteArray(stream, SIZE, false, BIG_ENDIAN).getShort());
    }

    /**
     * Constructs a RadioFirmwareVersionReleaseVersionVal from a 64-bit long value, which is
     * validated against the short it is cast to.
     *
     * @param value     the long to be used as the underlying value.
     */
    public RadioFirmwareVersionReleaseVersionVal(long value) {
        // The cast keeps the low 16 bits only. For example, 70000L gives 4464, so the long and its
        // short form differ when passed to validateCast.
        this(IntValue.validateCast(value, Short.valueOf((short)value)));
    }
}
