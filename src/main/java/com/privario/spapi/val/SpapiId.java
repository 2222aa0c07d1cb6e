package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The 16-bit id of a SPAPI entity as carried on the wire (big endian).
 */
public class SpapiId extends IntValue.UInt16 {

    public static final boolean BIG_ENDIAN = true;

    public SpapiId(int value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static SpapiId fromByteArray(@NonNull ByteArrayInputStream in) {
        return new SpapiId(IntValue.readByteArray(in, IntValue.UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }
}
