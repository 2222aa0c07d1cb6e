package com.privario.spapi.transport.ble.val;

import androidx.annotation.NonNull;

import com.privario.spapi.val.IntValue;

import java.io.ByteArrayInputStream;

/**
 * padding count to account for frame sizes smaller than this ble packet.
 */
public class BlePacketHeaderPaddingCountVal extends IntValue.UInt8 {
    /**
     * Base name for the <code>Vals</code> defined in the block where this one is defined. Used for de/serialization purposes.
     */
    public static final String BASE_NAME = "BlePacketHeaderPaddingCountVal";

    /**
     * Indicates whether the value is encoded in big-endian format.
     */
    public static final boolean BIG_ENDIAN = true;

    /**
     * Maximum for <code>BlePacketHeaderPaddingCountVal</code>.
     */
    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * Minimum for <code>BlePacketHeaderPaddingCountVal</code>.
     */
    public static final short MIN = IntValue.UInt8.MIN_VALUE;

    /**
     * The version of this <code>BlePacketHeaderPaddingCountVal</code> definition.
     */
    public static final int VERSION = 0;

    /**
     * Creates a <code>BlePacketHeaderPaddingCountVal</code> of the specified value.
     * @param value the value to use.
     */
    public BlePacketHeaderPaddingCountVal(short value) {
        // Uses BIG_ENDIAN (true), the same order fromByteArray reads with.
        super(value, BIG_ENDIAN);
    }

    /**
     * De-serializes an <code>BlePacketHeaderPaddingCountVal</code> from a <code>ByteArrayInputStream</code>.
     * @param byteArrayInputStream to read the value from.
     * @return a <code>BlePacketHeaderPaddingCountVal</code> based on the content read.
     */
    @NonNull
    public static BlePacketHeaderPaddingCountVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        // Reads one UInt8-sized value. Inside BlePacketHeaderVal this field has only
        // PADDING_COUNT_SIZE (2) bits, so a value decoded from a header is 0 to 3.
        return new BlePacketHeaderPaddingCountVal(IntValue.readByteArray(byteArrayInputStream, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

    /**
     * Creates a <code>BlePacketHeaderPaddingCountVal</code> of the specified value.
     * @param value the value to use
     */
    public BlePacketHeaderPaddingCountVal(long value) {
        // The cast keeps the low 16 bits, so 65536 narrows to 0. No validate override adds a bound
        // tighter than UInt8, though only 0 to 3 fit in the header.
        this(IntValue.validateCast(value, (short) value));
    }
}
