/*
 * Reducer step for recording metrics: each buffer is folded into the running metrics through the
 * session's accumulateBuffer.
 */
package com.privario.spapi.backlink

import com.privario.spapi.`val`.BacklinkAudioBacklinkAudioBufferVal

@Suppress("JoinDeclarationAndAssignment")
private class RecordingMetricsAccumulator(
        private val session: BacklinkAudioSession
) : Function2<BacklinkAudioSession.RecordingMetrics, BacklinkAudioBacklinkAudioBufferVal, BacklinkAudioSession.RecordingMetrics> {
    override operator fun invoke(
            recordingMetrics: BacklinkAudioSession.RecordingMetrics,
            buffer: BacklinkAudioBacklinkAudioBufferVal
    ): BacklinkAudioSession.RecordingMetrics {
        // The returned metrics become the accumulator for the next buffer, matching a scan or
        // reduce accumulator.
        return session.accumulateBuffer(recordingMetrics, buffer)
    }
}
