/*
 * Produces one shared stream of audio focus states for Android O and later. Each subscription to
 * the inner observable requests media/music focus with delayed gain allowed, emits the immediate
 * result as GAINED, DELAYED or FAILED, and then relays later focus changes from the listener on
 * the main looper. createAudioFocusStateObservable wraps the inner observable to re-request focus
 * after LOST or FAILED and to share the latest state, and disposing a subscription abandons the
 * same request object.
 */
package com.privario.sabretooth.manager.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.privario.sabretooth.util.audioManager
import io.reactivex.Emitter
import io.reactivex.Observable

/**
 * Android O+ implementation of [AudioFocusRequestManager]
 */
class AndroidOAudioFocusRequestManager(private val context: Context) : AudioFocusRequestManager {

    /**
     * Built once per manager, so every requestAudioFocus caller shares this one stream rather than
     * making its own focus request.
     */
    private val focusStateObservable = createAudioFocusStateObservable {

        Observable.create<AudioFocusState> { emitter ->
            val audioManager = audioManager
            // Without an AudioManager the stream errors at once and no cancellable is registered,
            // since there is no request to abandon.
            if (audioManager == null) {
                emitter.tryOnError(createAudioManagerException())
                return@create
            }

            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(DefaultOnAudioFocusChangeListener(emitter), Handler(Looper.getMainLooper()))
                .build()
            // A new request is built per subscription, including each re-request, and this same
            // instance is what the cancellable later abandons.
            val focusState = audioManager.requestAudioFocus(request)
            when (focusState) {
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                    logFocusRequestFailed()
                    emitter.onNext(AudioFocusState.FAILED)
                }
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                    emitter.onNext(AudioFocusState.GAINED)
                }
                AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                    emitter.onNext(AudioFocusState.DELAYED)
                }
                else -> {
                    // Unrecognised result codes are only logged and emit nothing, so subscribers
                    // keep their previous state.
                    logFocusRequestResponseNotSupported(focusState)
                }
            }

            // Runs when the wrapper clears this subscription before re-requesting, or when the
            // last subscriber leaves, releasing focus for this exact request.
            emitter.setCancellable {
                audioManager.abandonAudioFocusRequest(request)
            }
        }
    }

    override fun requestAudioFocus(): Observable<AudioFocusState> = focusStateObservable

    /**
     * Listener of audio focus changes for an [AudioFocusRequest]
     */
    private inner class DefaultOnAudioFocusChangeListener(
        private val emitter: Emitter<AudioFocusState>) :
        AudioManager.OnAudioFocusChangeListener {

        override fun onAudioFocusChange(focusState: Int) {
            logAudioFocusChanged(focusState)
            // Codes not listed here, such as transient gains, are only logged and emit nothing.
            when (focusState) {
                // Ducking loss is mapped to LOST just like permanent loss, so the wrapper
                // re-requests focus instead of lowering volume.
                AudioManager.AUDIOFOCUS_LOSS,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    emitter.onNext(AudioFocusState.LOST)
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    emitter.onNext(AudioFocusState.PAUSED)
                }
                AudioManager.AUDIOFOCUS_GAIN -> {
                    emitter.onNext(AudioFocusState.GAINED)
                }

            }
        }
    }

    /**
     * Read on every access instead of cached, so the manager's lookup is made fresh at each
     * subscription.
     */
    private val audioManager get() = context.audioManager
}
