package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The charge of the implant battery in percent (version 1).
 */
public class ImplantBatteryLevel1Val extends IntValue.UInt8 {

    public static final String BASE_NAME = "ImplantBatteryLevel1Val";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;
    public static final short MIN = 0;
    public static final short MAX = 100;

    public ImplantBatteryLevel1Val(short value) {
        super(value, BIG_ENDIAN);
    }

    public ImplantBatteryLevel1Val(long value) {
        this(validateCast(value, (short) value));
    }

    @NonNull
    public static ImplantBatteryLevel1Val fromByteArray(@NonNull ByteArrayInputStream is) {
        return new ImplantBatteryLevel1Val(IntValue.readByteArray(is, UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

    @Override
    public boolean validate(@NonNull Short value) {
        return super.validate(value) && value >= MIN && value <= MAX;
    }
}
