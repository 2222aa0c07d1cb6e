package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Cumulative sequence number of firmware update blocks.
 *
 * <table>
 *     <tr><th>BaseName</th><th>Type</th><th>Size (bits)</th><th>Endianness</th><th>Version</th></tr>
 *     <tr><td>{@value BASE_NAME}</td><td>Unsigned Integer</td><td>8</td><td>{@value BIG_ENDIAN}</td><td>{@value VERSION}</td></tr>
 * </table>
 */
public class FirmwareUpdateSequenceNumberVal extends IntValue.UInt8 {
    public static final String BASE_NAME = "FirmwareUpdateSequenceNumberVal";
    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    public static final short MIN = IntValue.UInt8.MIN_VALUE;

    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * Create a new {@link FirmwareUpdateSequenceNumberVal} instance.
     */
    public FirmwareUpdateSequenceNumberVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Create a new {@link FirmwareUpdateSequenceNumberVal} instance.
     * @throws IllegalArgumentException if the provided long cannot be cast safely to a FirmwareUpdateSequenceNumberVal
     */

    public FirmwareUpdateSequenceNumberVal(long value) {
        // validateCast rejects any long that changes when narrowed to short. The short holds the
        // unsigned 8-bit value, which Java's signed byte cannot hold in full.
        this(IntValue.validateCast(value, (short) value).shortValue());
    }

    @NonNull
    public static FirmwareUpdateSequenceNumberVal fromByteArray(@NonNull ByteArrayInputStream in) {
        // Reads exactly one unsigned byte from the current stream position and advances past it.
        // Byte order has no effect at this width.
        return new FirmwareUpdateSequenceNumberVal(IntValue.readByteArray(in, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

}
