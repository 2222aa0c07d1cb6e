/*
 * Wraps an unsigned 16-bit field from a BLE advertisement, held in an int and flagged
 * little-endian because BIG_ENDIAN is false. The long constructor narrows through validateCast to
 * an int, and fromByteArray reads UInt16.SIZE bytes and builds the value from getInt.
 */
package com.privario.spapi.transport.ble.val;

import androidx.annotation.NonNull;

import com.privario.spapi.val.IntValue;

import java.io.ByteArrayInputStream;

public class BleAdvertisementDeviceModelVal extends IntValue.UInt16 {

    /**
     * Passed to both the superclass and readByteArray, so encoding and decoding use the same byte
     * order.
     */
    public static final boolean BIG_ENDIAN = false;

    public static final int VERSION = 0;
    public static final int MIN = UInt16.MIN_VALUE;
    public static final int MAX = UInt16.MAX_VALUE;

    public static final String BASE_NAME = "BleAdvertisementDeviceModelVal";

    public BleAdvertisementDeviceModelVal(long value) {
        this(validateCast(value, (int)value).intValue());
    }

    public BleAdvertisementDeviceModelVal(int value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static BleAdvertisementDeviceModelVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        return new BleAdvertisementDeviceModelVal(
                readByteArray(bais, UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }


}
