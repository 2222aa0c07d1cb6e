package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Value representing a firmware <em>partial</em> block identifier.
 * <table>
 *     <tr><th>BaseName</th><th>Type</th><th>Size (bits)</th><th>Endianness</th><th>Version</th></tr>
 *     <tr><td>{@value BASE_NAME}</td><td>Unsigned Integer</td><td>8</td><td>{@value BIG_ENDIAN}</td><td>{@value VERSION}</td></tr>
 * </table>
 */
public class FirmwareUpdatePartialBlockIdentifierVal extends IntValue.UInt8 {
    public static final String BASE_NAME = "FirmwareUpdatePartialBlockIdentifierVal";
    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    public static final short MIN = IntValue.UInt8.MIN_VALUE;

    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * Create a new {@link FirmwareUpdatePartialBlockIdentifierVal} instance.
     */
    public FirmwareUpdatePartialBlockIdentifierVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Create a new {@link FirmwareUpdatePartialBlockIdentifierVal} instance.
     * @throws IllegalArgumentException if the provided long cannot be cast safely to a FirmwareUpdatePartialBlockIdentifierVal
     */

    public FirmwareUpdatePartialBlockIdentifierVal(long value) {
        // The long is narrowed to short, and validateCast compares it with the original to reject
        // values lost in the cast. A short is used because Java's byte is signed and cannot hold
        // the upper half of the unsigned 8-bit range.
        this(IntValue.validateCast(value, (short) value).shortValue());
    }

    @NonNull
    public static FirmwareUpdatePartialBlockIdentifierVal fromByteArray(@NonNull ByteArrayInputStream in) {
        // Consumes one unsigned 8-bit value at the stream's current position. With a single byte,
        // the big-endian flag does not change the result.
        return new FirmwareUpdatePartialBlockIdentifierVal(IntValue.readByteArray(in, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

}
