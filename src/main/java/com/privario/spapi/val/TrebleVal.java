package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * <PRE>
 * <b>brief</b>     Contains the information related to treble setting for a program.
 * </PRE>
 */
@SuppressWarnings("unused")
public class TrebleVal extends IntValue.Int8 {
    /** The base name of this value */
    public static final String BASE_NAME = "TrebleVal";

    /** Whether this value is serialized big endian */
    public static final boolean BIG_ENDIAN = true;

    /** Min allowed value of this range */
    public static final byte MIN = -30;

    /** Max allowed value of this range */
    public static final byte MAX = 30;

    /** The version of this value */
    public static final int VERSION = 0;

    /**
     * Creates a new instance of {@code TrebleVal}.
     *
     * @param value the value to set
     * @see #MIN
     * @see #MAX
     */
    public TrebleVal(byte value) {
        super(value, true);
    }

    /**
     * Return a new {@code TrebleVal} that wraps the given raw {@code value}.
     *
     * @param value the raw, un-boxed value
     */
    public TrebleVal(long value) {
        // A bare (byte) cast wraps, so 200L would become -56. validateCast receives both forms so
        // it can tell them apart before the byte constructor runs.
        this((byte) validateCast(value, (byte) value));
    }

    /**
     * Deserializes a new {@link TrebleVal} value from the given {@link ByteArrayInputStream}.
     *
     * @param stream the input stream from which to read
     * @return a new {@link TrebleVal} instance
     */
    @NonNull
    public static TrebleVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // The byte is read signed, so 0xE2 gives -30 rather than 226.
        return new TrebleVal(readByteArray(stream, SIZE, true, BIG_ENDIAN).get());
    }

    @Override
    public boolean validate(@NonNull Byte value) {
        // The base type check runs first, then the range -30 to 30. For example, 31 fits in a byte
        // but is rejected here.
        if (!super.validate(value)) return false;
        if (value < MIN) return false;
        if (value > MAX) return false;

        return true;
    }
}
