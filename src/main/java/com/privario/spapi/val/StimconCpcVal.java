/*
 * Wraps an unsigned 16-bit big-endian number that is allowed only from MIN to MAX, so 4, 5 or 6,
 * on top of the UInt16 base checks.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * SPAPI Stim Control CPC Value.
 */
@SuppressWarnings("unused")
public class StimconCpcVal extends IntValue.UInt16 {

    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;
    public static final String BASE_NAME = "StimconCpcVal";

    public static final int MIN = 0x00000004;
    public static final int MAX = 0x00000006;

    public StimconCpcVal(int value) {
        super(value, BIG_ENDIAN);
    }

    public StimconCpcVal(long value) {
        // Passes both the original long and its int cast to IntValue.validateCast before
        // delegating to the int constructor.
        this(IntValue.validateCast(value, (int) value));
    }

    @Override
    public boolean validate(@NonNull Integer value) {
        // The base check runs first, then the range: 5 passes, while 3 and 7 fail.
        return super.validate(value)
                && value >= MIN
                && value <= MAX;
    }

    @NonNull
    public static StimconCpcVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        // Reads a UInt16.SIZE field in big-endian order and builds the value from its int.
        return new StimconCpcVal(IntValue.readByteArray(bais, UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }

}
