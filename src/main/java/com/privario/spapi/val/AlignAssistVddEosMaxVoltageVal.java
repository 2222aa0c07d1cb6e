/*
 * Wraps an unsigned 16-bit value held as an int and encoded big-endian; it adds no checks of its
 * own beyond those of IntValue.UInt16.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

@SuppressWarnings("WeakerAccess")
public class AlignAssistVddEosMaxVoltageVal extends IntValue.UInt16 {

    public static final String BASE_NAME = "AlignAssistVddEosMaxVoltageVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    /**
     * MIN and MAX only repeat the bounds inherited from IntValue.UInt16.
     */
    public static final int MIN = MIN_VALUE;

    public static final int MAX = MAX_VALUE;

    public AlignAssistVddEosMaxVoltageVal(int value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Reads IntValue.UInt16.SIZE bits unsigned and hands the result on as an int.
     */
    @NonNull
    public static AlignAssistVddEosMaxVoltageVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        return new AlignAssistVddEosMaxVoltageVal(
                readByteArray(stream, IntValue.UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }

    public AlignAssistVddEosMaxVoltageVal(long value) {
        this(IntValue.validateCast(value, (int)value).intValue());
    }

}
