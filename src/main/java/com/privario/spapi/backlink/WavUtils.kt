package com.privario.spapi.backlink

import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Writes WAV (RIFF) files of PCM audio.
 */
object WavUtils {

    /** The size of the canonical PCM WAV header written by [writeHeader]. */
    const val HEADER_SIZE = 44

    /**
     * Writes the 44-byte header of a PCM WAV file whose audio data, [dataSize] bytes in the format
     * of [properties], follows it.
     */
    @JvmStatic
    fun writeHeader(out: OutputStream, properties: WavProperties, dataSize: Int) {
        val header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray(Charsets.US_ASCII))
        header.putInt(HEADER_SIZE - 8 + dataSize)
        header.put("WAVE".toByteArray(Charsets.US_ASCII))
        header.put("fmt ".toByteArray(Charsets.US_ASCII))
        header.putInt(16)                           // size of the fmt chunk
        header.putShort(1)                          // PCM
        header.putShort(properties.channels.toShort())
        header.putInt(properties.sampleRate)
        header.putInt(properties.byteRate)
        header.putShort(properties.blockAlign.toShort())
        header.putShort(properties.bitsPerSample.toShort())
        header.put("data".toByteArray(Charsets.US_ASCII))
        header.putInt(dataSize)
        out.write(header.array())
    }
}
