package com.privario.spapi.backlink

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Turns the encoded backlink audio of one recording into 16-bit little-endian PCM (the WAV data
 * format). Call [prepare] before [decode] and [destroy] afterwards.
 */
interface BacklinkAudioDecoder {

    /** Allocates what decoding needs. */
    fun prepare()

    /** Decodes [encoded] into PCM bytes. */
    fun decode(encoded: ByteArray): ByteArray

    /** Releases what [prepare] allocated. */
    fun destroy()
}

/** The G.722 rate used for backlink audio, in bits per second (2 samples per byte). */
private const val G722_RATE = 64000

/** No G.722 options (no packing, no 8 kHz sampling). */
private const val G722_OPTIONS = 0

/**
 * Decodes G.722 through the native codec in [G722].
 */
internal class G722BacklinkAudioDecoder : BacklinkAudioDecoder {

    private var handle: Long = 0L

    override fun prepare() {
        if (handle == 0L) {
            handle = G722.newG722Decoder(G722_RATE, G722_OPTIONS)
        }
    }

    override fun decode(encoded: ByteArray): ByteArray {
        check(handle != 0L) { "G722 decoder not prepared" }
        // Each G.722 byte at 64 kbit/s carries two 16-bit samples.
        val pcm = ShortArray(encoded.size * 2)
        val samples = G722.decodeG722(handle, encoded, encoded.size, pcm)
        return pcm.toLittleEndianBytes(samples)
    }

    override fun destroy() {
        if (handle != 0L) {
            G722.destroyG722Decoder(handle)
            handle = 0L
        }
    }
}

/**
 * The P2 encoding carries the samples as they are: signed 16-bit little-endian PCM, so decoding
 * only drops a trailing odd byte.
 */
internal class P2BacklinkAudioDecoder : BacklinkAudioDecoder {

    override fun prepare() = Unit

    override fun decode(encoded: ByteArray): ByteArray = encoded.copyOf(encoded.size - encoded.size % 2)

    override fun destroy() = Unit
}

private fun ShortArray.toLittleEndianBytes(count: Int): ByteArray {
    val buffer = ByteBuffer.allocate(count * 2).order(ByteOrder.LITTLE_ENDIAN)
    for (i in 0 until count) {
        buffer.putShort(this[i])
    }
    return buffer.array()
}

/** A decoder for G.722 backlink audio. */
internal fun createG722Decoder(): BacklinkAudioDecoder = G722BacklinkAudioDecoder()

/** A decoder for P2 backlink audio. */
internal fun createP2Decoder(): BacklinkAudioDecoder = P2BacklinkAudioDecoder()

/** The buffer that collects the encoded audio of one recording. */
internal fun createEncodedAudioBuffer(): ByteArrayOutputStream =
    ByteArrayOutputStream(BacklinkAudioSession.INITIAL_ENCODED_AUDIO_BUFFER_SIZE)
