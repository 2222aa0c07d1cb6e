/*
 * Holds a broadcast key's starting sequence number as an unsigned 32-bit big-endian SPAPI value,
 * decoded by the static stream reader.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The packet sequence number the broadcast session key starts from.
 */
public class SecurityBroadcastSessionKeySequenceNumberVal extends IntValue.UInt32 {

    public static final String BASE_NAME = "SecurityBroadcastSessionKeySequenceNumberVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public SecurityBroadcastSessionKeySequenceNumberVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static SecurityBroadcastSessionKeySequenceNumberVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads UInt32.SIZE from the stream; a long result keeps numbers from 2^31 upward
        // positive, so the full counter range survives.
        return new SecurityBroadcastSessionKeySequenceNumberVal(IntValue.readByteArray(is, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }
}
