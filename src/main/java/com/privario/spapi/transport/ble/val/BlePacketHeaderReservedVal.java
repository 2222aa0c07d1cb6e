package com.privario.spapi.transport.ble.val;

import androidx.annotation.NonNull;

import com.privario.spapi.val.IntValue;

import java.io.ByteArrayInputStream;

/**
 * Reserved fields.
 */
public class BlePacketHeaderReservedVal extends IntValue.UInt8 {
    /**
     * Base name for the <code>Vals</code> defined in the block where this one is defined. Used for de/serialization purposes.
     */
    public static final String BASE_NAME = "BlePacketHeaderReservedVal";

    /**
     * Indicates whether the value is encoded in big-endian format.
     */
    public static final boolean BIG_ENDIAN = true;

    /**
     * Maximum for <code>BlePacketHeaderReservedVal</code>.
     */
    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * Minimum for <code>BlePacketHeaderReservedVal</code>.
     */
    public static final short MIN = IntValue.UInt8.MIN_VALUE;

    /**
     * The version of this <code>BlePacketHeaderReservedVal</code> definition.
     */
    public static final int VERSION = 0;

    /**
     * Creates a <code>BlePacketHeaderReservedVal</code> of the specified value.
     * @param value the value to use.
     */
    public BlePacketHeaderReservedVal(short value) {
        // Uses BIG_ENDIAN (true), the same order fromByteArray reads with.
        super(value, BIG_ENDIAN);
    }

    /**
     * De-serializes an <code>BlePacketHeaderReservedVal</code> from a <code>ByteArrayInputStream</code>.
     * @param byteArrayInputStream to read the value from.
     * @return a <code>BlePacketHeaderReservedVal</code> based on the content read.
     */
    @NonNull
    public static BlePacketHeaderReservedVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        // Reads one UInt8-sized value. Inside BlePacketHeaderVal this field has RESERVED_SIZE (3)
        // bits, so a value decoded from a header is 0 to 7.
        return new BlePacketHeaderReservedVal(IntValue.readByteArray(byteArrayInputStream, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

    /**
     * Creates a <code>BlePacketHeaderReservedVal</code> of the specified value.
     * @param value the value to use
     */
    public BlePacketHeaderReservedVal(long value) {
        // The cast keeps the low 16 bits, so 65536 narrows to 0. No validate override narrows the
        // range below UInt8, though only 0 to 7 fit in the header.
        this(IntValue.validateCast(value, (short) value));
    }
}
