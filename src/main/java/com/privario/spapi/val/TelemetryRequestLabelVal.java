package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 *     <PRE>
 * Cookie for this request
 *  </PRE>
 */
@SuppressWarnings("unused")
public class TelemetryRequestLabelVal extends IntValue.UInt16 {
    /** The base name of this value */
    public static final String BASE_NAME = "TelemetryRequestLabelVal";

    /** Whether this value is serialized big endian */
    public static final boolean BIG_ENDIAN = true;

    /** Min allowed value of this range */
    public static final int MIN = IntValue.UInt16.MIN_VALUE;

    /** Max allowed value of this range */
    public static final int MAX = IntValue.UInt16.MAX_VALUE;

    /** The version of this value */
    public static final int VERSION = 0;

    /**
     * Creates a new instance of {@code TelemetryRequestLabelVal}.
     *
     * @param value the value to set
     * @see #MIN
     * @see #MAX
     */
    public TelemetryRequestLabelVal(int value) {
        // The second argument is passed through unchanged to IntValue.UInt16, which is where MIN
        // and MAX are enforced.
        super(value, true);
    }

    /**
     * Return a new {@code TelemetryRequestLabelVal} that wraps the given raw {@code value}.
     *
     * @param value the raw, un-boxed value
     */
    public TelemetryRequestLabelVal(long value) {
        // Narrowing to int happens only after validateCast has compared the long with its
        // truncated form, so out-of-range input is not silently wrapped.
        this((int) validateCast(value, (int) value));
    }

    /**
     * Deserializes a new {@link TelemetryRequestLabelVal} value from the given {@link ByteArrayInputStream}.
     *
     * @param stream the input stream from which to read
     * @return a new {@link TelemetryRequestLabelVal} instance
     */
    @NonNull
    public static TelemetryRequestLabelVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // The value is read unsigned and high byte first. Bytes 0xFF 0xFF give 65535, not -1.
        return new TelemetryRequestLabelVal(readByteArray(stream, SIZE, false, BIG_ENDIAN).getInt());
    }
}
