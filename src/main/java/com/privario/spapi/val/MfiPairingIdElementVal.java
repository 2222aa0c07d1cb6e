/*
 * Wraps one unsigned byte read big-endian from a stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class MfiPairingIdElementVal extends IntValue.UInt8 {
    public static final String BASE_NAME = "MfiPairingIdElementVal";
    public static final boolean BIG_ENDIAN = true;
    public static final int VERSION = 0;
    /**
     * MIN and MAX repeat the inherited MIN_VALUE and MAX_VALUE, and with no validate override only
     * the inherited check limits the value.
     */
    public static final short MIN = MIN_VALUE;
    public static final short MAX = MAX_VALUE;

    public MfiPairingIdElementVal(final short value) {
        super(value, true);
    }

    @NonNull
    public static MfiPairingIdElementVal fromByteArray(@NonNull final ByteArrayInputStream stream) {
        return new MfiPairingIdElementVal(IntValue.readByteArray(stream, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

    /**
     * Narrows the long to a short and hands both to validateCast before delegating to the short
     * constructor.
     */
    public MfiPairingIdElementVal(final long value) {
        this(validateCast(value, (short) value).shortValue());
    }

}
