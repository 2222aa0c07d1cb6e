/*
 * Wraps one big-endian unsigned 16-bit integer held in an int, with bounds taken from
 * IntValue.UInt16. It is built from an int, from a long via validateCast, or by decoding SIZE
 * bytes from a stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

public class UnsignedQ15Point1Val extends IntValue.UInt16 {
    public static final String BASE_NAME                  = "UnsignedQ15PointVal";
    public static final int    VERSION                    = 1;
    public static final    int MIN                        = IntValue.UInt16.MIN_VALUE;
    public static final    int MAX                        = IntValue.UInt16.MAX_VALUE;
    public static final    boolean BIG_ENDIAN             = true;

    public UnsignedQ15Point1Val(int val) {
        super(val, BIG_ENDIAN);
    }

    @NonNull
    public static UnsignedQ15Point1Val fromByteArray(@NonNull ByteArrayInputStream is) {
        // SIZE is inherited from the UInt16 base. The buffer is read with getInt to match the
        // int-typed constructor.
        ByteBuffer buffer = readByteArray(is, SIZE, false, BIG_ENDIAN);
        return new UnsignedQ15Point1Val(buffer.getInt());
    }

    // Misc
    public UnsignedQ15Point1Val(long value) {
        // validateCast receives the long and its int narrowing, and the int constructor gets its
        // result.
        this(validateCast(value, (int)value));
    }

}
