package com.privario.nucleussmart.shared.domain

import java.io.OutputStream
import java.util.concurrent.atomic.AtomicInteger

/**
 * A class to keep track of the total written bytes while writing to an output stream.
 *
 * @param outputStream OutputStream that writes the data.
 */
class ByteCountingOutputStream(private val outputStream: OutputStream) : OutputStream() {
    private val safeBytesWritten = AtomicInteger(0)

    override fun close() {
        outputStream.close()
    }

    override fun flush() {
        outputStream.flush()
    }

    /**
     * Get the number of bytes that are written to stream. The value increases only after
     * data has been written successfully to the output stream.
     */
    public val bytesWritten: Int
        get() = safeBytesWritten.get()

    override fun write(b: Int) {
        outputStream.write(b)
        // Counted only after the delegate write returns, so a throwing write leaves the count
        // unchanged.
        safeBytesWritten.incrementAndGet()
    }

    override fun write(b: ByteArray?) {
        outputStream.write(b)
        // A null array adds nothing to the count.
        b?.let {
            safeBytesWritten.addAndGet(it.size)
        }
    }

    override fun write(b: ByteArray?, off: Int, len: Int) {
        outputStream.write(b, off, len)
        // Adds len, not the array size, because only that range is written.
        safeBytesWritten.addAndGet(len)
    }
}
