package com.privario.sabretooth.manager.audio

import android.media.AudioManager
import com.privario.sabretooth.externalcall.ExternalCall
import com.privario.sabretooth.externalcall.ExternalCallState
import com.privario.sabretooth.rx.observeTransitions
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Audio focus request service interface
 */
interface AudioFocusRequestManager {

    /**
     * Observe external phone calls
     * @param audioManager AudioManager to control audio settings. If null - response only to audio focus changes
     */
    fun observeExternalCalls(audioManager: AudioManager?): Observable<ExternalCall> = requestAudioFocus()
        // Try to map audio focus state to external call state in order to not override the actual state coming from the audio manager
        .switchMap {
            // With an AudioManager the call state is read from its mode, and the focus state only
            // decides when to read it. Without one, the focus state is mapped directly.
            when {
                audioManager != null -> when(it) {
                    AudioFocusState.PAUSED -> {
                        // While paused, the mode is polled every second. switchMap stops the
                        // polling as soon as the next focus state arrives.
                        Observable.interval(1, TimeUnit.SECONDS)
                            .map { audioManager.externalCallState }
                            .distinctUntilChanged()
                    }
                    // Emitting nothing leaves the last reported call state in place until focus
                    // settles.
                    AudioFocusState.DELAYED,
                    AudioFocusState.FAILED,
                    AudioFocusState.RE_REQUESTING -> {
                        // Don't push extra items
                        Observable.empty()
                    }
                    else -> Observable.just(audioManager.externalCallState)
                }
                else -> it.asExternalCall
                    ?.let { Observable.just(it) }
                    ?: Observable.empty()
            }
        }
        .observeTransitions { prevCall,newCall ->
            val prevState = prevCall.state
            val newState = newCall.state
            when {
                externalCallTransitions.any { it.first == prevState && it.second == newState } -> {
                    // Propagate natural/normal transitions
                    newCall
                }
                // A second ON_CALL with no other state in between is read as the call having
                // ended.
                prevState == ExternalCallState.ON_CALL && newState == ExternalCallState.ON_CALL -> {
                    // Call has ended without any state changes
                    ExternalCall(ExternalCallState.IDLE, null)
                }
                // Unexpected transition
                else -> null
            }
        }
        // No double IDLE pushes
        .distinctUntilChanged()

    /**
     * Allow play an audio sound. Sound playing is blocked if an external call is received/started
     */
    fun requestAudioFocus(): Observable<AudioFocusState>


    companion object {

        // These are the allowed transitions. IDLE straight to ON_CALL is not listed, so it falls
        // to the unexpected branch.
        private val externalCallTransitions = listOf(
            ExternalCallState.IDLE to ExternalCallState.CALL_INCOMING,
            ExternalCallState.CALL_INCOMING to ExternalCallState.IDLE,

            ExternalCallState.ON_CALL to ExternalCallState.CALL_INCOMING,
            ExternalCallState.CALL_INCOMING to ExternalCallState.ON_CALL,

            ExternalCallState.ON_CALL to ExternalCallState.IDLE
        )
    }

}
