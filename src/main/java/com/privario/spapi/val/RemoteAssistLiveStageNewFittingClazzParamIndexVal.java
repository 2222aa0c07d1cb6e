/*
 * Wraps a single unsigned byte, read big-endian and held as a short. validate narrows the allowed
 * values to MIN through MAX, that is 0 to 4.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class RemoteAssistLiveStageNewFittingClazzParamIndexVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "RemoteAssistLiveStageNewFittingClazzParamIndexVal";
    public static final int VERSION = 0;
    public static final short MIN = 0;
    public static final short MAX = 4;
    public static final boolean BIG_ENDIAN = true;

    public RemoteAssistLiveStageNewFittingClazzParamIndexVal(long value) {
        // Both the original long and its short narrowing go to validateCast before the short
        // constructor runs.
        this(validateCast(value, (short)value));
    }

    public RemoteAssistLiveStageNewFittingClazzParamIndexVal(short value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static RemoteAssistLiveStageNewFittingClazzParamIndexVal fromByteArray(@NonNull ByteArrayInputStream buf) {
        // Reads UInt8.SIZE from buf with the same BIG_ENDIAN flag the constructor uses, then takes
        // the result as a short to match the short constructor.
        return new RemoteAssistLiveStageNewFittingClazzParamIndexVal(readByteArray(buf, UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

    @Override
    public boolean validate(@NonNull Short value) {
        // Adds the 0 to 4 range on top of the base check: 4 passes, while 5 fails even though it
        // fits in a byte.
        return super.validate(value) &&
               value >= MIN && value <= MAX;
    }

}
