package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 *  SPAPI RadioFirmwareVersionFirmwareIdentifier value
 */
public class RadioFirmwareVersionFirmwareIdentifierVal extends IntValue.UInt8 {

    /** The BASE_NAME. */
    public static final String BASE_NAME = "RadioFirmwareVersionFirmwareIdentifierVal";
    /**
     * This flag goes both to the constructor and to readByteArray, keeping both directions on one
     * byte order.
     */
    public static final boolean BIG_ENDIAN = true;
    public static final int VERSION = 0;
    /**
     * UInt8 limits are stored in short, since Java's signed byte tops out at 127.
     */
    public static final short MIN = IntValue.UInt8.MIN_VALUE;
    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * Constructs a RadioFirmwareVersionFirmwareIdentifierVal from a fixed, short value.
     *
     * @param value the short to be bit-packed into this value.
     */
    public RadioFirmwareVersionFirmwareIdentifierVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Constructs a {@link RadioFirmwareVersionFirmwareIdentifierVal} value using values from a
     * binary {@link ByteArrayInputStream}. Each byte will be consumed from the stream to parse
     * all the required field values.
     *
     * @param stream      the stream to be used to parse the value from.
     *
     * @return  the newly initialized {@link RadioFirmwareVersionFirmwareIdentifierVal}.
     */
    @NonNull
    public static RadioFirmwareVersionFirmwareIdentifierVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // Reads SIZE bits, inherited from UInt8, then narrows the result through getShort().
        return new RadioFirmwareVersionFirmwareIdentifierVal(IntValue.readByteArray(stream, SIZE, false, BIG_ENDIAN).getShort());
    }

    /**
     * Constructs a RadioFirmwareVersionFirmwareIdentifierVal from a 64-bit long value, which is
     * validated against the short it is cast to.
     *
     * @param value     the long to be used as the underlying value.
     */
    public RadioFirmwareVersionFirmwareIdentifierVal(long value) {
        // Casting to short truncates to 16 bits. For example, 70000L becomes 70000 − 65536 = 4464,
        // and validateCast receives both the original and the truncated value.
        this(IntValue.validateCast(value, Short.valueOf((short)value)));
    }
}
