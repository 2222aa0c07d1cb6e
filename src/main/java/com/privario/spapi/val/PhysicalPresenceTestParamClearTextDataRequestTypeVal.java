package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Unsigned 8-bit value; BIG_ENDIAN is true, which for a single byte does not change the bytes
 * written.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class PhysicalPresenceTestParamClearTextDataRequestTypeVal extends IntValue.UInt8
{
    public static final String BASE_NAME = "PhysicalPresenceTestParamClearTextDataRequestTypeVal";

    /**
     * The expected version of this parameter type.
     *
     * <p>Expected version returned through {@link #getVersion()}.
     */
    public static final int VERSION = 0;

    /**
     * The endianness of this SPAPI parameter type as specified in the SPAPI interface documentation.
     *
     * <p>Big Endian value as returned through {@link #isBigEndian()}.
     */
    public static final boolean BIG_ENDIAN = true;

    /**
     * The minimum value that this val allows.
     */
    public static final short MIN = IntValue.UInt8.MIN_VALUE;

    /**
     * The maximum value that this val allows.
     */
    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * @param value
     *         the value to this Val
     */
    public PhysicalPresenceTestParamClearTextDataRequestTypeVal(short value)
    {
        super(value, BIG_ENDIAN);
    }

    /**
     * Value constructor.
     *
     * @param value
     *         A long representation of the value to be encapsulated by this instance.
     */
    public PhysicalPresenceTestParamClearTextDataRequestTypeVal(long value)
    {
        // (short) keeps only the low 16 bits, e.g. 65537L becomes 1, so the untruncated long is
        // passed alongside it.
        this(validateCast(value, (short) value));
    }

    /**
     * Creates an instance of this type from the provided {@code stream}.
     *
     * @param container
     *         the byte stream from which the value will be read
     *
     * @return a new instance of {@link PhysicalPresenceTestParamClearTextDataRequestTypeVal} that is of SIZE {@code
     * sizeBits} and the value represented in the provided byte array.
     */
    @NonNull
    public static PhysicalPresenceTestParamClearTextDataRequestTypeVal fromByteArray(@NonNull ByteArrayInputStream container)
    {
        // getShort is used because an unsigned value up to 255 does not fit in a signed byte.
        return new PhysicalPresenceTestParamClearTextDataRequestTypeVal(
                readByteArray(container, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }
}
