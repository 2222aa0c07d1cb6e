package com.privario.spapi.transport.ble.val;

import androidx.annotation.NonNull;

import com.privario.spapi.val.IntValue;

import java.io.ByteArrayInputStream;

/**
 * reserved field used to identify a slot on which this packet will be transmitted in the next timeslot assignment.
 */
public class BlePacketHeaderSlotVal extends IntValue.UInt8 {
    /**
     * Base name for the <code>Vals</code> defined in the block where this one is defined. Used for de/serialization purposes.
     */
    public static final String BASE_NAME = "BlePacketHeaderSlotVal";

    /**
     * Indicates whether the value is encoded in big-endian format.
     */
    public static final boolean BIG_ENDIAN = true;

    /**
     * Maximum for <code>BlePacketHeaderSlotVal</code>.
     */
    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * Minimum for <code>BlePacketHeaderSlotVal</code>.
     */
    public static final short MIN = IntValue.UInt8.MIN_VALUE;

    /**
     * The version of this <code>BlePacketHeaderSlotVal</code> definition.
     */
    public static final int VERSION = 0;

    /**
     * Creates a <code>BlePacketHeaderSlotVal</code> of the specified value.
     * @param value the value to use.
     */
    public BlePacketHeaderSlotVal(short value) {
        // Uses BIG_ENDIAN (true), the same order fromByteArray reads with.
        super(value, BIG_ENDIAN);
    }

    /**
     * De-serializes an <code>BlePacketHeaderSlotVal</code> from a <code>ByteArrayInputStream</code>.
     * @param byteArrayInputStream to read the value from.
     * @return a <code>BlePacketHeaderSlotVal</code> based on the content read.
     */
    @NonNull
    public static BlePacketHeaderSlotVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        // Reads one UInt8-sized value. Inside BlePacketHeaderVal this field has SLOT_SIZE (3)
        // bits, so a slot decoded from a header is 0 to 7.
        return new BlePacketHeaderSlotVal(IntValue.readByteArray(byteArrayInputStream, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

    /**
     * Creates a <code>BlePacketHeaderSlotVal</code> of the specified value.
     * @param value the value to use
     */
    public BlePacketHeaderSlotVal(long value) {
        // The cast keeps the low 16 bits, so 65536 narrows to 0. No validate override narrows the
        // range below UInt8, though only 0 to 7 fit in the header.
        this(IntValue.validateCast(value, (short) value));
    }
}
