/*
 * Error handler for the audio buffer stream that ends recording on a timeout and forwards every
 * other error.
 */
package com.privario.spapi.backlink

import com.privario.spapi.`val`.BacklinkAudioBacklinkAudioBufferVal

import io.reactivex.Observable
import io.reactivex.ObservableSource

import java.util.concurrent.TimeoutException

@Suppress("JoinDeclarationAndAssignment")
private class StopOnAudioDataTimeout(
        private val session: BacklinkAudioSession
) : Function1<Throwable, ObservableSource<out BacklinkAudioBacklinkAudioBufferVal>> {
    override operator fun invoke(ex: Throwable): ObservableSource<out BacklinkAudioBacklinkAudioBufferVal> {
        // Only java.util.concurrent.TimeoutException triggers the stop; subclasses count too.
        return if (ex is TimeoutException) {
            // If we get a timeout end this recording session
            session.internalStop(BacklinkAudioSession.StopReason.AudioDataTimeout)
            // Completing empty after internalStop ends the buffer stream normally, so downstream
            // sees completion, not an error.
            Observable.empty<BacklinkAudioBacklinkAudioBufferVal>()
        } else {
            // Other throwables are re-emitted unchanged, so the subscriber's error path still
            // runs.
            Observable.error<BacklinkAudioBacklinkAudioBufferVal>(ex)
        }
    }
}
