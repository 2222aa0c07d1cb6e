package com.privario.spapi.transport.ble.val;

import androidx.annotation.NonNull;

import com.privario.spapi.val.IntValue;

import java.io.ByteArrayInputStream;

/**
 * BLE version number.
 */
public class BleAdvertisementVersionNumberVal extends IntValue.UInt8 {
    /**
     * Base name for the <code>Vals</code> defined in the block where this one is defined. Used for de/serialization purposes.
     */
    public static final String BASE_NAME = "BleAdvertisementVersionNumberVal";

    /**
     * Indicates whether the value is encoded in big-endian format.
     */
    public static final boolean BIG_ENDIAN = false;

    /**
     * Maximum for <code>BleAdvertisementVersionNumberVal</code>.
     */
    public static final short MAX = 0;

    /**
     * Minimum for <code>BleAdvertisementVersionNumberVal</code>.
     */
    public static final short MIN = 0;

    /**
     * The version of this <code>BleAdvertisementVersionNumberVal</code> definition.
     */
    public static final int VERSION = 0;

    /**
     * Creates a <code>BleAdvertisementVersionNumberVal</code> of the specified value.
     * @param value the value to use.
     */
    public BleAdvertisementVersionNumberVal(short value) {
        // Passes this class's BIG_ENDIAN (false), so writing uses the same byte order that
        // fromByteArray reads with.
        super(value, BIG_ENDIAN);
    }

    /**
     * De-serializes an <code>BleAdvertisementVersionNumberVal</code> from a <code>ByteArrayInputStream</code>.
     * @param byteArrayInputStream to read the value from.
     * @return a <code>BleAdvertisementVersionNumberVal</code> based on the content read.
     */
    @NonNull
    public static BleAdvertisementVersionNumberVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        // Reads one UInt8-sized value with BIG_ENDIAN false. The packet header field classes pass
        // true at this point instead.
        return new BleAdvertisementVersionNumberVal(IntValue.readByteArray(byteArrayInputStream, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

    /**
     * Creates a <code>BleAdvertisementVersionNumberVal</code> of the specified value.
     * @param value the value to use
     */
    public BleAdvertisementVersionNumberVal(long value) {
        // The cast keeps only the low 16 bits of the long, so 65536 narrows to 0. validateCast is
        // given both the original and the narrowed value.
        this(IntValue.validateCast(value, (short) value));
    }

    /**
     * Tests if the <code>Short</code> is valid for this <code>BleAdvertisementVersionNumberVal</code>.
     * @param value the value to be tested
     * @return <code>true</code> if the value is valid, otherwise <code>false</code>
     */
    @Override
    public boolean validate(@NonNull Short value) {
        // MIN and MAX are both 0, so 0 is the only value accepted, and only after the check in
        // super also passes.
        return super.validate(value) && value >= MIN && value <= MAX;
    }
}
