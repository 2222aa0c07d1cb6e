package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 *  SPAPI RadioFirmwareVersionMajorVersion value
 */
public class RadioFirmwareVersionMajorVersionVal extends IntValue.UInt8 {

    /** The BASE_NAME. */
    public static final String BASE_NAME = "RadioFirmwareVersionMajorVersionVal";
    /**
     * The constructor and fromByteArray share this flag, so encoded bytes come back in the same
     * order.
     */
    public static final boolean BIG_ENDIAN = true;
    public static final int VERSION = 0;
    /**
     * The range is kept as short because an unsigned 8-bit value can exceed Java's signed byte
     * maximum of 127.
     */
    public static final short MIN = IntValue.UInt8.MIN_VALUE;
    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * Constructs a RadioFirmwareVersionMajorVersionVal from a fixed, short value.
     *
     * @param value the short to be bit-packed into this value.
     */
    public RadioFirmwareVersionMajorVersionVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Constructs a {@link RadioFirmwareVersionMajorVersionVal} value using values from a
     * binary {@link ByteArrayInputStream}. Each byte will be consumed from the stream to parse
     * all the required field values.
     *
     * @param stream      the stream to be used to parse the value from.
     *
     * @return  the newly initialized {@link RadioFirmwareVersionMajorVersionVal}.
     */
    @NonNull
    public static RadioFirmwareVersionMajorVersionVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // Consumes SIZE bits, inherited from UInt8, and builds the value from the short that is
        // read.
        return new RadioFirmwareVersionMajorVersionVal(IntValue.readByteArray(stream, SIZE, false, BIG_ENDIAN).getShort());
    }

    /**
     * Constructs a RadioFirmwareVersionMajorVersionVal from a 64-bit long value, which is
     * validated against the short it is cast to.
     *
     * @param value     the long to be used as the underlying value.
     */
    public RadioFirmwareVersionMajorVersionVal(long value) {
        // (short)value drops bits above 16. For example, 70000L turns into 4464, and validateCast
        // compares that with the original long.
        this(IntValue.validateCast(value, Short.valueOf((short)value)));
    }
}
