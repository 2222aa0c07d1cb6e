/*
 * Holds an unsigned 16-bit buffer sequence number whose limits are the full UInt16 range, so MIN
 * and MAX add no narrower bound. A value comes from an int, from a long narrowed with an int cast
 * and passed to IntValue.validateCast, or from IntValue.UInt16.SIZE read from a stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Backlink Audio Buffer Sequence Number value
 */
public class BacklinkAudioBacklinkAudioBufferSequenceNumberVal extends IntValue.UInt16 {
    public static final String  BASE_NAME  = "BacklinkAudioBacklinkAudioBufferSequenceNumberVal";
    public static final int     VERSION    = 0;
    public static final boolean BIG_ENDIAN = true;

    public static final int MIN = IntValue.UInt16.MIN_VALUE;
    public static final int MAX = IntValue.UInt16.MAX_VALUE;

    public BacklinkAudioBacklinkAudioBufferSequenceNumberVal(int v) {
        super(v, true);
    }

    public BacklinkAudioBacklinkAudioBufferSequenceNumberVal(long l) {
        // The int cast keeps the low 32 bits, so for example 65536L stays 65536, a number above
        // MAX.
        this(IntValue.validateCast(l, (int) l).intValue());
    }

    @NonNull
    public static BacklinkAudioBacklinkAudioBufferSequenceNumberVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        return new BacklinkAudioBacklinkAudioBufferSequenceNumberVal(IntValue.readByteArray(bais,
                                                                                            IntValue.UInt16.SIZE,
                                                                                            false,
                                                                                            true).getInt());
    }
}
