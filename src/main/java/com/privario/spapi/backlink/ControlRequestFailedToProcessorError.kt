/*
 * Error handler that turns one SPAPI failure into a ProcessorError state and swallows every other
 * throwable.
 */
package com.privario.spapi.backlink

import com.privario.spapi.SpapiException
import com.privario.spapi.err.SpapiErr

import io.reactivex.Maybe
import io.reactivex.MaybeSource

@Suppress("JoinDeclarationAndAssignment")
private object ControlRequestFailedToProcessorError : Function1<Throwable, MaybeSource<out BacklinkAudioSession.State>> {
    override operator fun invoke(ex: Throwable): MaybeSource<out BacklinkAudioSession.State> {
        // Both conditions are needed: the error must be a SpapiException and carry the
        // control-request-failed code.
        return if (ex is SpapiException && ex.spapiError == SpapiErr.BACKLINK_AUDIO_CONTROL_REQUEST_FAILED) {
            Maybe.just<BacklinkAudioSession.State>(BacklinkAudioSession.State.ProcessorError)
        } else {
            // Any other error, including other SpapiException codes, yields an empty Maybe, so it
            // is dropped, not rethrown.
            Maybe.empty()
        }
    }
}
