/*
 * Holds an unsigned 8-bit value. The long constructor narrows the value to short through
 * validateCast and hands it to the short constructor. fromByteArray reads one UInt8-sized field
 * from the stream and builds the value the same way.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * How accessory audio is mixed with the microphones.
 */
public class AccessoryMixingRatioVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "AccessoryMixingRatioVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public AccessoryMixingRatioVal(short value) {
        super(value, BIG_ENDIAN);
    }

    public AccessoryMixingRatioVal(long value) {
        this(validateCast(value, (short) value));
    }

    @NonNull
    public static AccessoryMixingRatioVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new AccessoryMixingRatioVal(IntValue.readByteArray(is, UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }
}
