package com.privario.spapi.transport.ble.val;

import androidx.annotation.NonNull;

import com.privario.spapi.val.IntValue;

import java.io.ByteArrayInputStream;

/**
 * The 24-bit id of this processor's in the advertisement, held in an unsigned 32-bit value.
 */
public class BleAdvertisementOwnIdVal extends IntValue.UInt32 {

    public static final boolean BIG_ENDIAN = true;

    public static final int VERSION = 0;
    public static final long MIN = UInt32.MIN_VALUE;
    public static final long MAX = 0xFFFFFFL;

    public static final String BASE_NAME = "BleAdvertisementOwnIdVal";

    public BleAdvertisementOwnIdVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static BleAdvertisementOwnIdVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        // BleAdvertisementVal hands over the 24 id bits right-aligned in four bytes.
        return new BleAdvertisementOwnIdVal(
                readByteArray(bais, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }
}
