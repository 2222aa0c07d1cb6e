package com.privario.spapi.transport.ble.val;

import androidx.annotation.NonNull;

import com.privario.spapi.val.IntValue;

import java.io.ByteArrayInputStream;

/**
 * The sequence number of the packet.
 */
public class BlePacketHeaderSeqNumVal extends IntValue.UInt8 {
    /**
     * Base name for the <code>Vals</code> defined in the block where this one is defined. Used for de/serialization purposes.
     */
    public static final String BASE_NAME = "BlePacketHeaderSeqNumVal";

    /**
     * Indicates whether the value is encoded in big-endian format.
     */
    public static final boolean BIG_ENDIAN = true;

    /**
     * Maximum for <code>BlePacketHeaderSeqNumVal</code>.
     */
    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * Minimum for <code>BlePacketHeaderSeqNumVal</code>.
     */
    public static final short MIN = IntValue.UInt8.MIN_VALUE;

    /**
     * The version of this <code>BlePacketHeaderSeqNumVal</code> definition.
     */
    public static final int VERSION = 0;

    /**
     * Creates a <code>BlePacketHeaderSeqNumVal</code> of the specified value.
     * @param value the value to use.
     */
    public BlePacketHeaderSeqNumVal(short value) {
        // Uses BIG_ENDIAN (true), the same order fromByteArray reads with.
        super(value, BIG_ENDIAN);
    }

    /**
     * De-serializes an <code>BlePacketHeaderSeqNumVal</code> from a <code>ByteArrayInputStream</code>.
     * @param byteArrayInputStream to read the value from.
     * @return a <code>BlePacketHeaderSeqNumVal</code> based on the content read.
     */
    @NonNull
    public static BlePacketHeaderSeqNumVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        // Reads one UInt8-sized value. Inside BlePacketHeaderVal this field has SEQ_NUM_SIZE (4)
        // bits, so a sequence number decoded from a header is 0 to 15.
        return new BlePacketHeaderSeqNumVal(IntValue.readByteArray(byteArrayInputStream, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

    /**
     * Creates a <code>BlePacketHeaderSeqNumVal</code> of the specified value.
     * @param value the value to use
     */
    public BlePacketHeaderSeqNumVal(long value) {
        // The cast keeps the low 16 bits, so 65536 narrows to 0. No validate override narrows the
        // range below UInt8, though only 0 to 15 fit in the header.
        this(IntValue.validateCast(value, (short) value));
    }
}
