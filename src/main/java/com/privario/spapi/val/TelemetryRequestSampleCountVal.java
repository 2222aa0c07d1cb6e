package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * <PRE>
 * <b>brief</b>     The number of samples to be transmitted
 * </PRE>
 */
@SuppressWarnings("unused")
public class TelemetryRequestSampleCountVal extends IntValue.UInt16 {
    /** The base name of this value */
    public static final String BASE_NAME = "TelemetryRequestSampleCountVal";

    /** Whether this value is serialized big endian */
    public static final boolean BIG_ENDIAN = true;

    /** Min allowed value of this range */
    public static final int MIN = IntValue.UInt16.MIN_VALUE;

    /** Max allowed value of this range */
    public static final int MAX = IntValue.UInt16.MAX_VALUE;

    /** The version of this value */
    public static final int VERSION = 0;

    /**
     * Creates a new instance of {@code TelemetryRequestSampleCountVal}.
     *
     * @param value the value to set
     * @see #MIN
     * @see #MAX
     */
    public TelemetryRequestSampleCountVal(int value) {
        // The second argument is passed through unchanged to IntValue.UInt16, which is where MIN
        // and MAX are enforced.
        super(value, true);
    }

    /**
     * Return a new {@code TelemetryRequestSampleCountVal} that wraps the given raw {@code value}.
     *
     * @param value the raw, un-boxed value
     */
    public TelemetryRequestSampleCountVal(long value) {
        // Narrowing to int happens only after validateCast has compared the long with its
        // truncated form, so a long such as 4294967297L does not wrap to 1 unnoticed.
        this((int) validateCast(value, (int) value));
    }

    /**
     * Deserializes a new {@link TelemetryRequestSampleCountVal} value from the given {@link ByteArrayInputStream}.
     *
     * @param stream the input stream from which to read
     * @return a new {@link TelemetryRequestSampleCountVal} instance
     */
    @NonNull
    public static TelemetryRequestSampleCountVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // The value is read unsigned and high byte first. Bytes 0x80 0x00 give 32768 samples.
        return new TelemetryRequestSampleCountVal(readByteArray(stream, SIZE, false, BIG_ENDIAN).getInt());
    }
}
