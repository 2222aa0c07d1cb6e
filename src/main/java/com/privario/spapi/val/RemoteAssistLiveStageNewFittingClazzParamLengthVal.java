/*
 * Wraps an unsigned 16-bit value, read big-endian and held as an int. Its MIN and MAX are the full
 * UInt16 range, so it adds no validate override and any 16-bit value is accepted.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class RemoteAssistLiveStageNewFittingClazzParamLengthVal extends IntValue.UInt16 {

    public static final String BASE_NAME = "RemoteAssistLiveStageNewFittingClazzParamLengthVal";
    public static final int VERSION = 0;
    public static final int MIN = UInt16.MIN_VALUE;
    public static final int MAX = UInt16.MAX_VALUE;
    public static final boolean BIG_ENDIAN = true;

    public RemoteAssistLiveStageNewFittingClazzParamLengthVal(long value) {
        // Both the long and its int narrowing go to validateCast before the int constructor runs.
        this(validateCast(value, (int)value));
    }

    public RemoteAssistLiveStageNewFittingClazzParamLengthVal(int value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static RemoteAssistLiveStageNewFittingClazzParamLengthVal fromByteArray(@NonNull ByteArrayInputStream buf) {
        // Reads UInt16.SIZE from buf big-endian and takes the result as an int, matching the int
        // constructor.
        return new RemoteAssistLiveStageNewFittingClazzParamLengthVal(readByteArray(buf, UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }

}
