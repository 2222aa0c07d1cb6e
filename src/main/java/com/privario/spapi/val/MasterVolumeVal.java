/*
 * Wraps one unsigned byte read big-endian from a stream, and accepts only values that pass the
 * inherited check and lie between MIN and MAX.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class MasterVolumeVal extends IntValue.UInt8 {
    public static final String BASE_NAME = "MasterVolumeVal";
    public static final boolean BIG_ENDIAN = true;
    public static final int VERSION = 0;
    public static final short MIN = 0;
    public static final short MAX = 255;

    public MasterVolumeVal(final short value) {
        super(value, true);
    }

    @NonNull
    public static MasterVolumeVal fromByteArray(@NonNull final ByteArrayInputStream stream) {
        return new MasterVolumeVal(IntValue.readByteArray(stream, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

    public MasterVolumeVal(final long value) {
        this(validateCast(value, (short) value).shortValue());
    }

    /**
     * Adds the 0 to 255 range on top of super.validate; for instance 256 fails the MAX test.
     */
    @Override
    public boolean validate(@NonNull final Short rawValue) {
        return super.validate(rawValue)
                && rawValue >= MIN && rawValue <= MAX;
    }
}
