/*
 * Wraps one unsigned advertisement byte as a typed value, held in a short and flagged big-endian.
 * The long constructor narrows through validateCast to a short, and fromByteArray reads UInt8.SIZE
 * bytes from the stream and builds the value from getShort on the result.
 */
package com.privario.spapi.transport.ble.val;

import androidx.annotation.NonNull;

import com.privario.spapi.val.IntValue;

import java.io.ByteArrayInputStream;

public class BleAdvertisementSupportsAshaVal extends IntValue.UInt8 {

    /**
     * The same flag goes to the superclass and to readByteArray, so both directions agree.
     */
    public static final boolean BIG_ENDIAN = true;

    public static final int VERSION = 0;
    public static final short MIN = UInt8.MIN_VALUE;
    public static final short MAX = UInt8.MAX_VALUE;

    public static final String BASE_NAME = "BleAdvertisementSupportsAshaVal";

    public BleAdvertisementSupportsAshaVal(long value) {
        this(validateCast(value, (short)value).shortValue());
    }

    public BleAdvertisementSupportsAshaVal(short value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static BleAdvertisementSupportsAshaVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        return new BleAdvertisementSupportsAshaVal(
                readByteArray(bais, UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }


}
