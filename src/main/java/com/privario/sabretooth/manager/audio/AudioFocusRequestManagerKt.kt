/*
 * Shared helpers for audio focus managers: a wrapper that turns a single-request focus observable
 * into a retrying, shared stream, and mappings from focus state and AudioManager mode to
 * ExternalCall and to play permission, plus log helpers. The wrapper subscribes to the inner
 * observable. On LOST or FAILED it emits RE_REQUESTING, drops the current subscription and
 * subscribes again after a delay, while other states reset the retry counter and pass through
 * unchanged. replay(1).refCount() keeps one underlying request while any subscriber exists, hands
 * the latest state to new subscribers, and cancels everything when the last one leaves.
 */
@file:JvmName("AudioFocusRequestManagerKt")

package com.privario.sabretooth.manager.audio

import android.media.AudioManager
import com.privario.common.util.SLog
import com.privario.sabretooth.externalcall.ExternalCall
import com.privario.sabretooth.externalcall.ExternalCallSource
import com.privario.sabretooth.externalcall.ExternalCallState
import com.privario.sabretooth.rx.plusAssign
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * Starting value of the retry counter; a counter below this value marks a re-request, which is
 * what turns on the delay.
 */
private const val MAX_ATTEMPTS = Int.MAX_VALUE

fun createAudioFocusStateObservable(createObservable: () -> Observable<AudioFocusState>): Observable<AudioFocusState> =
    Observable.create<AudioFocusState> { emitter ->
        val disposables = CompositeDisposable()
        // Shared by all nested requestFocus calls through the closure, so it counts consecutive
        // retries across subscriptions.
        var attemptsLeft = MAX_ATTEMPTS

        fun requestFocus() {
            val observable = createObservable()
                .let {
                    // Delay only re-requests
                    if (attemptsLeft < MAX_ATTEMPTS) {
                        // After a first LOST the counter is MAX_ATTEMPTS - 1, so the new inner
                        // subscription starts 1 second later on the main thread.
                        it.delaySubscription(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    } else {
                        it
                    }
                }

            disposables += observable
                .subscribe({ audioFocusState ->
                    if (audioFocusState == AudioFocusState.LOST ||
                        audioFocusState == AudioFocusState.FAILED) {

                        if (attemptsLeft > 0) {
                            emitter.onNext(AudioFocusState.RE_REQUESTING)
                            // clear() rather than dispose() keeps the composite usable for the new
                            // subscription that requestFocus adds next.
                            disposables.clear() // Drop the current focus request before re-requesting
                            attemptsLeft -= 1
                            requestFocus()
                        } else {
                            // Attempts to re-request audio focus have been exhausted
                            attemptsLeft = MAX_ATTEMPTS
                            // Once retries run out, the raw LOST or FAILED is passed on and no new
                            // request is made.
                            emitter.onNext(audioFocusState)
                        }
                    } else {
                        // Any other state, for example GAINED, DELAYED or PAUSED, restores the
                        // full retry budget.
                        attemptsLeft = MAX_ATTEMPTS
                        // Pass through all other statuses
                        emitter.onNext(audioFocusState)
                    }
                }, {
                    // tryOnError does not throw if downstream is already disposed.
                    emitter.tryOnError(it)
                })
        }

        requestFocus()

        emitter.setCancellable {
            // dispose() here is final, so the composite accepts no further subscriptions.
            disposables.dispose()
        }
    }
        .doOnError { SLog.e("Failed to observe audio focus request", it) }
        .replay(1)
        .refCount()

fun createAudioManagerException(): Exception = Exception("Audio manager is not initialised")

/**
 * Used when no AudioManager is available. States with no call meaning return null, which the
 * caller turns into no emission.
 */
val AudioFocusState.asExternalCall: ExternalCall? get() = when (this) {
    AudioFocusState.GAINED -> ExternalCall(ExternalCallState.IDLE, null)

    AudioFocusState.PAUSED_LOST,
    AudioFocusState.PAUSED -> ExternalCall(ExternalCallState.CALL_INCOMING, null)
    AudioFocusState.LOST -> ExternalCall(ExternalCallState.ON_CALL, null)

    AudioFocusState.DELAYED,
    AudioFocusState.FAILED,
    AudioFocusState.RE_REQUESTING -> null
}

/**
 * Only GAINED permits playback, and every other state blocks it.
 */
val AudioFocusState.canPlaySound: Boolean get() = when(this) {
    AudioFocusState.GAINED -> true
    AudioFocusState.PAUSED_LOST,
    AudioFocusState.PAUSED,
    AudioFocusState.LOST,
    AudioFocusState.DELAYED,
    AudioFocusState.FAILED,
    AudioFocusState.RE_REQUESTING -> false
}


/**
 * Get actual state of the device
 */
val AudioManager.externalCallState: ExternalCall get() = when (mode) {
    AudioManager.MODE_RINGTONE -> ExternalCall(ExternalCallState.CALL_INCOMING, null)
    AudioManager.MODE_IN_CALL -> ExternalCall(ExternalCallState.ON_CALL, ExternalCallSource.CELLULAR)
    AudioManager.MODE_IN_COMMUNICATION -> ExternalCall(ExternalCallState.ON_CALL, ExternalCallSource.VOIP)
    else -> ExternalCall(ExternalCallState.IDLE, null)
}

fun logFocusRequestFailed() {
    SLog.i("Audio focus request call failed")
}

fun logFocusRequestResponseNotSupported(result: Int?) {
    SLog.i("Audio focus request call result is not supported (%s)", result)
}

fun logAudioFocusChanged(focus: Int) {
    SLog.i("Audio focus changed to %s", focus)
}
