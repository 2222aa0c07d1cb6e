/*
 * Holds the processor's audio inputs as an ArrayValue of AudioInputVal; fromByteArray decodes one
 * from a stream by having ArrayValue.readArray call AudioInputVal.fromByteArray for each element,
 * and the constructor passes its list, which may be null, to ArrayValue.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of the audio inputs of the processor.
 */
public class AudioInputValArray extends ArrayValue<AudioInputVal> {

    public static final String BASE_NAME = "AudioInputValArray";

    public static final int VERSION = 0;

    public AudioInputValArray(@Nullable List<AudioInputVal> value) {
        super(value);
    }

    @NonNull
    public static AudioInputValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        return new AudioInputValArray(ArrayValue.<AudioInputVal>readArray(input, AudioInputVal::fromByteArray));
    }
}
