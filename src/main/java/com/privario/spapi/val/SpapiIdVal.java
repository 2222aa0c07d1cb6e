package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Spapi Service Id
 */
public class SpapiIdVal extends IntValue.UInt16 {

    /**
     * The base name for the value
     */
    public static final String BASE_NAME = "SpapiIdVal";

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
    public static final int MIN = IntValue.UInt16.MIN_VALUE;

    /**
     * The highest possible value for this type
     */
    public static final int MAX = IntValue.UInt16.MAX_VALUE;

    /**
     * Instantiates the IntVal with the specified value.
     *
     * @param value the integer value to associate with the instance
     */
    public SpapiIdVal(int value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Instantiates the IntVal with the specified value.
     *
     * @param value the integer value to associate with the instance
     */
    public SpapiIdVal(long value) {
        // The long is narrowed to int, and validateCast receives both the original and the
        // narrowed value.
        this(validateCast(value, (int) value));
    }

    @NonNull
    public static SpapiIdVal fromByteArray(@NonNull ByteArrayInputStream in) {
        // Reads UInt16.SIZE bits as unsigned big-endian, matching BIG_ENDIAN. MIN and MAX are the
        // UInt16 bounds.
        return new SpapiIdVal(IntValue.readByteArray(in, IntValue.UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }
}
