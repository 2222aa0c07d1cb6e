/*
 * Wraps one unsigned 16-bit big-endian field that serves as the program counter of a status
 * record. Decoding reads a UInt16.SIZE field through IntValue.readByteArray, and both constructors
 * end in the UInt16 base.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class StimconStatusProgramCounterVal extends IntValue.UInt16 {

    public static final String BASE_NAME = "StimconStatusProgramCounterVal";
    public static final boolean BIG_ENDIAN = true;
    public static final int VERSION = 0;
    public static final int MIN = IntValue.UInt16.MIN_VALUE;
    public static final int MAX = IntValue.UInt16.MAX_VALUE;

    /**
     * Constructs an instance of {@link StimconStatusProgramCounterVal}.
     *
     * @param value the value.
     */
    public StimconStatusProgramCounterVal(long value) {
        // The plain int cast drops the high bits of the long, so the original and the cast value
        // both go to IntValue.validateCast.
        this(IntValue.validateCast(value, Integer.valueOf((int) value)).intValue());
    }

    @NonNull
    public static StimconStatusProgramCounterVal fromByteArray(@NonNull ByteArrayInputStream in) {
        return new StimconStatusProgramCounterVal(IntValue.readByteArray(in, IntValue.UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }

    /**
     * Constructs an instance of {@link StimconStatusProgramCounterVal}.
     *
     * @param value the value.
     */
    public StimconStatusProgramCounterVal(int value) {
        super(value, BIG_ENDIAN);
    }
}
