/*
 * Wraps one big-endian unsigned 8-bit integer as a separate minor-version type, with bounds copied
 * from IntValue.UInt8. Construction from a short, from a long via validateCast, or from a stream
 * mirrors the major-version type.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

public class TwoDigitVersionMinorVersionVal extends IntValue.UInt8 {
    public static final String BASE_NAME                  = "TwoDigitVersionMinorVersionVal";
    public static final int    VERSION                    = 0;
    public static final    short MIN                      = IntValue.UInt8.MIN_VALUE;
    public static final    short MAX                      = IntValue.UInt8.MAX_VALUE;
    public static final    boolean BIG_ENDIAN             = true;

    public TwoDigitVersionMinorVersionVal(short val) {
        super(val, BIG_ENDIAN);
    }

    @NonNull
    public static TwoDigitVersionMinorVersionVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // SIZE is inherited from the UInt8 base. The buffer is read with getShort to match the
        // short-typed constructor.
        ByteBuffer buffer = readByteArray(is, SIZE, false, BIG_ENDIAN);
        return new TwoDigitVersionMinorVersionVal(buffer.getShort());
    }

    // Misc
    public TwoDigitVersionMinorVersionVal(long value) {
        // The long and its narrowed short both go to validateCast, and the short constructor
        // receives its result.
        this(validateCast(value, (short)value));
    }

}
