package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * <PRE>
 * <b>brief</b>     The maximum number of bytes that can be requested during a stimcon read operation.
 * </PRE>
 */
@SuppressWarnings("unused")
public class StimconTransferLimitsMaxReadSizeVal extends IntValue.UInt16 {
    /** The base name of this value */
    public static final String BASE_NAME = "StimconTransferLimitsMaxReadSizeVal";

    /** Whether this value is serialized big endian */
    public static final boolean BIG_ENDIAN = true;

    /** Min allowed value of this range */
    public static final int MIN = IntValue.UInt16.MIN_VALUE;

    /** Max allowed value of this range */
    public static final int MAX = IntValue.UInt16.MAX_VALUE;

    /** The version of this value */
    public static final int VERSION = 0;

    /**
     * Creates a new instance of {@code StimconTransferLimitsMaxReadSizeVal}.
     *
     * @param value the value to set
     * @see #MIN
     * @see #MAX
     */
    public StimconTransferLimitsMaxReadSizeVal(int value) {
        // The second argument is passed through unchanged to IntValue.UInt16, which is where MIN
        // and MAX are enforced.
        super(value, true);
    }

    /**
     * Return a new {@code StimconTransferLimitsMaxReadSizeVal} that wraps the given raw {@code value}.
     *
     * @param value the raw, un-boxed value
     */
    public StimconTransferLimitsMaxReadSizeVal(long value) {
        // The long is narrowed to int only after validateCast has seen both the original and the
        // truncated form. A bare (int) cast would silently wrap values outside the int range.
        this((int) validateCast(value, (int) value));
    }

    /**
     * Deserializes a new {@link StimconTransferLimitsMaxReadSizeVal} value from the given {@link ByteArrayInputStream}.
     *
     * @param stream the input stream from which to read
     * @return a new {@link StimconTransferLimitsMaxReadSizeVal} instance
     */
    @NonNull
    public static StimconTransferLimitsMaxReadSizeVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // The value is read unsigned and high byte first, so bytes 0x01 0x00 give 256.
        return new StimconTransferLimitsMaxReadSizeVal(readByteArray(stream, SIZE, false, BIG_ENDIAN).getInt());
    }
}
