package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The encoded audio bytes of one backlink audio buffer: everything after the sequence number.
 */
public class BacklinkAudioBacklinkAudioBufferAudioDataVal extends BinaryValue {

    public static final String BASE_NAME = "BacklinkAudioBacklinkAudioBufferAudioDataVal";
    public static final int VERSION = 0;

    public BacklinkAudioBacklinkAudioBufferAudioDataVal(@NonNull byte[] value) {
        super(value, -1);
    }

    @NonNull
    public static BacklinkAudioBacklinkAudioBufferAudioDataVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new BacklinkAudioBacklinkAudioBufferAudioDataVal(BinaryValue.readBinary(is, -1));
    }
}
