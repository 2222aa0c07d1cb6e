package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * One byte of bit flags; only bit 0, PerformManoeuvre, has accessors here. Setting that bit reads
 * the current value first, so other bits are kept as read and written back unchanged.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class PhysicalPresenceTestParamClearTextDataFlagsVal extends SetValue
{
    public static final String BASE_NAME = "PhysicalPresenceTestParamClearTextDataFlagsVal";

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
     * The total size in bits of this value.
     */
    public static final int SIZE = 8;

    /**
     * Static constant to get the maximum size of this parameter in bytes
     *
     * @see #SIZE
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /* ************************************************* Constants ************************************************** */

    /**
     * Flag for the perform manoeuvre.
     * <p>The index of the PerformManoeuvre flag.
     */
    private static final int PERFORM_MANOEUVRE_INDEX = 0;

    /**
     * Whether this {@link SetValue} supports signed integers or not.
     */
    private static final boolean SIGNED = false;

    /* ************************************************ Constructors ************************************************ */

    /**
     * @param value
     *         the value to this Val
     */
    public PhysicalPresenceTestParamClearTextDataFlagsVal(long value)
    {
        super(value, SIGNED);
    }

    /* ************************************************ Public Methods ********************************************** */

    /**
     * Creates an instance of this type from the provided {@code stream}.
     *
     * @param stream
     *         the stream created from the byte array representation of this method.
     *
     * @return a new instance of {@link PhysicalPresenceTestParamClearTextDataFlagsVal} that is of SIZE {@code sizeBits}
     * and the value represented in the provided byte array.
     */
    @Nullable
    public static PhysicalPresenceTestParamClearTextDataFlagsVal fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        Checks.checkNotNull(stream);

        // Reads one unsigned 8-bit value.
        Long bits = IntValue.fromByteArray(stream, SIZE, SIGNED, BIG_ENDIAN).get();

        return new PhysicalPresenceTestParamClearTextDataFlagsVal(bits);
    }

    /**
     * Always reports this Val as frozen.
     */
    public boolean isFrozen()
    {
        return true;
    }

    /**
     * Get the value of the PerformManoeuvre flag.
     *
     * @return {@code true} if the PerformManoeuvre flag is set, {@code false} otherwise
     * @see #setPerformManoeuvre(boolean)
     */
    public boolean isPerformManoeuvre()
    {
        // Mask 1 << 0 = 0x01 tests bit 0 only.
        return (get() & (1 << PERFORM_MANOEUVRE_INDEX)) != 0;
    }

    /**
     * Set the value of the PerformManoeuvre flag.
     *
     * @param state
     *         the new state for the PerformManoeuvre flag
     *
     * @see #isPerformManoeuvre()
     */
    public void setPerformManoeuvre(boolean state)
    {
        // Read-modify-write: all flag bits other than bit 0 keep their current value.
        if (state)
        {
            set(get() | (1 << PERFORM_MANOEUVRE_INDEX));
        }
        else
        {
            set(get() & ~(1 << PERFORM_MANOEUVRE_INDEX));
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream container)
    {
        Checks.checkNotNull(container);

        // The value is a single byte, so BIG_ENDIAN does not change the bytes written.
        new IntValue<>(get(), SIZE, SIGNED, BIG_ENDIAN).toByteArray(container);

        return container;
    }

    // class PhysicalPresenceTestParamClearTextDataFlagsVal
}
