package com.privario.spapi.backlink

import com.privario.spapi.`val`.BacklinkAudioBacklinkAudioBufferVal
import com.privario.spapi.`val`.IntValue
import com.privario.spapi.`val`.combined.CombinedBacklinkAudioStateAttr

/**
 * Backlink Audio Utilities for processing and checking various things
 */
object BacklinkAudioUtils {

    /**
     * Get the number of bytes that were dropped from the previous sequence number read to this frame
     *
     * @param buffer [BacklinkAudioBacklinkAudioBufferVal] to get the data from
     * @param prevSequenceNumber [Int] (converted from a [UInt16]) value of the previous sequence number read
     *
     * @return [Int] number of dropped bytes
     */
    fun getDroppedBytes(buffer: BacklinkAudioBacklinkAudioBufferVal, prevSequenceNumber: Int): Int {
        // Sequence numbers are UInt16, so all arithmetic wraps modulo 65536.
        val MAX_SEQUENCE_NUMBER = IntValue.UInt16.MAX_VALUE
        val MAX_SEQUENCE_NUMBER_PLUS_ONE = MAX_SEQUENCE_NUMBER + 1

        // A buffer without a sequence number is treated as sitting at the previous one.
        val sequenceNumber = buffer.sequenceNumber?.get() ?: prevSequenceNumber
        // Expected value is the previous one plus this buffer's byte count, wrapped; missing audio
        // data counts as 0 bytes.
        val expectedSequenceNumber = (prevSequenceNumber + (buffer.audioData?.get()?.size
                ?: 0)) % MAX_SEQUENCE_NUMBER_PLUS_ONE

        // Adding 65536 before % keeps the result non-negative, as Kotlin's % takes the sign of the
        // dividend. Example: previous 65530, 10 bytes, so expected 4; sequence 20 gives 16
        // dropped.
        return (sequenceNumber - expectedSequenceNumber + MAX_SEQUENCE_NUMBER_PLUS_ONE) % MAX_SEQUENCE_NUMBER_PLUS_ONE
    }

    /**
     * Get the ratio of dropped bytes to all (dropped plus received) bytes
     *
     * @param droppedBytes [Int] number of bytes dropped
     * @param receivedBytes [Int] number of bytes received
     *
     * @return [Float] ratio of dropped bytes to all bytes, or 0f if there were none
     */
    fun getDroppedBytesRatio(droppedBytes: Int, receivedBytes: Int): Float {
        val totalBytes = receivedBytes + droppedBytes
        // This guard avoids 0/0 = NaN when no bytes were seen. Example: 25 dropped, 75 received
        // gives 0.25.
        return if (totalBytes > 0) {
            droppedBytes.toFloat() / totalBytes.toFloat()
        } else {
            0f
        }
    }

    /**
     * Check that the audio processor SPAPI feature is supported as required for this version of SPAPI
     *
     * @return 'true' if supported, otherwise 'false'
     */
    fun checkProcessorSupported(spapiCapabilities: Set<Int>): Boolean {
        // Capability ids the processor must all report
        val optionalFeatures = hashSetOf(
                40557,
                54159
        )

        // At least one of the combined backlink audio state ids must be reported.
        val processorSupported = spapiCapabilities.intersect(CombinedBacklinkAudioStateAttr.spapiIds).isNotEmpty()

        // Both conditions must hold, so an empty capability set always yields false.
        return spapiCapabilities.containsAll(optionalFeatures) && processorSupported
    }
}
