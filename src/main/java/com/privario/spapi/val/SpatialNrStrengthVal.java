package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * SpatialNrStrength is a U8 type number. It can have the range of [1, 30].
 */
public class SpatialNrStrengthVal extends IntValue.UInt8 {

    /**
     * The base name for the value
     */
    public static final String BASE_NAME = "SpatialNrStrengthVal";

    /**
     * The version of the value
     */
    public static final int VERSION = 0;

    /**
     * Whether the value is big endian
     */
    public static final boolean BIG_ENDIAN = true;

    /**
     * The lowest possible value for this type
     */
    public static final short MIN = 1;

    /**
     * The highest possible value for this type
     */
    public static final short MAX = 30;

    /**
     * Instantiates the IntVal with the specified value.
     *
     * @param value the integer value to associate with the instance
     */
    public SpatialNrStrengthVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Instantiates the IntVal with the specified value.
     *
     * @param value the integer value to associate with the instance
     */
    public SpatialNrStrengthVal(long value) {
        // The long is cast to short, and validateCast is given both the original and the narrowed
        // value.
        this(validateCast(value, (short) value));
    }

    @NonNull
    public static SpatialNrStrengthVal fromByteArray(@NonNull ByteArrayInputStream in) {
        // Reads UInt8.SIZE bits, unsigned and big-endian, into a short. The range check in
        // validate still applies.
        return new SpatialNrStrengthVal(IntValue.readByteArray(in, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

    /**
     * A UInt8 can hold 0 to 255, but only 1 to 30 passes here, so 0 or 31 is rejected.
     */
    @Override
    public boolean validate(@NonNull Short value) {
        return super.validate(value) && value >= MIN && value <= MAX;
    }
}
