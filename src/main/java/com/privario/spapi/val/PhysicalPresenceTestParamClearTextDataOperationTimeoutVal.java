package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Unsigned 16-bit value. BIG_ENDIAN is false, so it is encoded little-endian as the constant's own
 * doc describes.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class PhysicalPresenceTestParamClearTextDataOperationTimeoutVal extends IntValue.UInt16
{
    public static final String BASE_NAME = "PhysicalPresenceTestParamClearTextDataOperationTimeoutVal";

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
    public static final boolean BIG_ENDIAN = false;

    /**
     * The minimum value that this val allows.
     */
    public static final int MIN = IntValue.UInt16.MIN_VALUE;

    /**
     * The maximum value that this val allows.
     */
    public static final int MAX = IntValue.UInt16.MAX_VALUE;

    /**
     * @param value
     *         the value to this Val
     */
    public PhysicalPresenceTestParamClearTextDataOperationTimeoutVal(int value)
    {
        super(value, BIG_ENDIAN);
    }

    /**
     * Value constructor.
     *
     * @param value
     *         A long representation of the value to be encapsulated by this instance.
     */
    public PhysicalPresenceTestParamClearTextDataOperationTimeoutVal(long value)
    {
        // (int) keeps only the low 32 bits, e.g. 4294967301L becomes 5, so the untruncated long is
        // passed alongside it.
        this(validateCast(value, (int)value));
    }

    /**
     * Creates an instance of this type from the provided {@code stream}.
     *
     * @param stream
     *         the stream created from the byte array representation of this method.
     *
     * @return a new instance of {@link PhysicalPresenceTestParamClearTextDataOperationTimeoutVal} that is of SIZE {@code
     * sizeBits} and the value represented in the provided byte array.
     */
    @NonNull
    public static PhysicalPresenceTestParamClearTextDataOperationTimeoutVal fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        // Advances the stream past this field, so any field after it must be read afterwards.
        return new PhysicalPresenceTestParamClearTextDataOperationTimeoutVal(
                readByteArray(stream, IntValue.UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }
}
