package com.privario.spapi.backlink

/**
 * The format of PCM audio in a WAV file.
 *
 * @property channels the number of channels
 * @property sampleRate samples per second of each channel
 * @property bitsPerSample bits of one sample of one channel
 */
data class WavProperties(val channels: Int, val sampleRate: Int, val bitsPerSample: Int) {

    /** Bytes of one sample of all channels. */
    val blockAlign: Int get() = channels * bitsPerSample / 8

    /** Bytes per second of audio. */
    val byteRate: Int get() = sampleRate * blockAlign
}
