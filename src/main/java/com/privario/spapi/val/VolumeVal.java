/*
 * Wraps one big-endian unsigned 8-bit value and narrows it to the range 1 to 10 through its own
 * validate override, applied on top of the base UInt8 check. Construction and stream decoding
 * follow the same pattern as the other UInt8 wrappers here.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

public class VolumeVal extends IntValue.UInt8 {
    public static final String BASE_NAME                  = "VolumeVal";
    public static final int    VERSION                    = 0;
    public static final    short MIN                      = 1;
    public static final    short MAX                      = 10;
    public static final    boolean BIG_ENDIAN             = true;

    public VolumeVal(short val) {
        super(val, BIG_ENDIAN);
    }

    @NonNull
    public static VolumeVal fromByteArray(@NonNull ByteArrayInputStream is) {
        ByteBuffer buffer = readByteArray(is, SIZE, false, BIG_ENDIAN);
        // The SIZE-byte buffer is read as a short to fit the short constructor.
        return new VolumeVal(buffer.getShort());
    }

    // Misc
    public VolumeVal(long value) {
        // The long and its narrowed short go to validateCast, and the short constructor receives
        // the result.
        this(validateCast(value, (short)value));
    }

    @Override
    public boolean validate(@NonNull Short value) {
        // Both the inherited check and the 1 to 10 bounds must pass, so 0 and 11 are rejected
        // while 1 and 10 are accepted.
        return (super.validate(value) &&
                     value >= MIN &&
                     value <= MAX);
    }

}
