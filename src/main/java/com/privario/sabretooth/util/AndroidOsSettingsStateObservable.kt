/*
 * Turns Android settings and audio-device events into RxJava streams of which system sounds are on
 * and whether hearing-aid streaming is active. Three content streams watch the System, Global and
 * Secure settings tables, and each re-reads a fixed map of sound-to-key pairs when its table
 * changes. observeSystemSoundsEnabled seeds each stream with a direct read and merges the three
 * into one deduplicated set. A separate stream reports hearing-aid output devices being added or
 * removed, starting from context.ashaStreamingIsOn. Every shared stream registers its listener on
 * the first subscription and unregisters when the last subscriber leaves.
 */
package com.privario.sabretooth.util

import android.content.Context
import android.database.ContentObserver
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.privario.common.util.SLog
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

class AndroidOsSettingsStateObservable(private val context: Context) : OsSettingsStateObservable {

    /**
     * These fields are built at construction, but nothing is registered until someone subscribes,
     * because the body of defer only runs per upstream subscription.
     */
    private val systemSystemSoundsObservable: Observable<List<SystemSound>> =
            createContentObservable(settingsUri = Settings.System.CONTENT_URI) {
                getSystemSystemSoundsEnabled()
            }
    private val globalSystemSoundsObservable: Observable<List<SystemSound>> =
            createContentObservable(settingsUri = Settings.Global.CONTENT_URI) {
                getGlobalSystemSoundsEnabled()
            }
    private val secureSystemSoundsObservable: Observable<List<SystemSound>> =
            createContentObservable(settingsUri = Settings.Secure.CONTENT_URI) {
                getSecureSystemSoundsEnabled()
            }
    /**
     * The startWith read comes first, and the create block emits the same value again right after
     * registering, so distinctUntilChanged drops the repeat when the two agree. Any error becomes
     * a single false, after which the stream completes.
     */
    private val hearingDeviceStreamingEnabledObservable: Observable<Boolean> =
            createExternalDeviceConnectionState(AudioDeviceInfo.TYPE_HEARING_AID)
            .startWith(Observable.fromCallable { context.ashaStreamingIsOn })
            .onErrorReturn {
                SLog.i("Failed to detect ASHA state", it)
                false
            }
            .distinctUntilChanged()

    // Emits a freshly read value whenever the settings under [settingsUri] change and the value differs from the last one.
    private fun <R : Any> createContentObservable(settingsUri: Uri, readSettingValue: () -> R): Observable<R> {
        // With replay(1).refCount(), all subscribers share one observer and new ones get the last
        // value. After the count drops to zero, defer builds a fresh observer and handler for the
        // next subscriber.
        return Observable.defer {
            val handler = Handler(Looper.getMainLooper())

            val contentObserver = object : ContentObserver(handler) {
                // Assigned inside create before registerContentObserver, so any onChange that
                // follows finds it set.
                lateinit var emitter: ObservableEmitter<R>

                // Starts as null, so the first change always emits, even when it matches the
                // startWith read. The distinctUntilChanged in observeSystemSoundsEnabled absorbs
                // that repeat.
                @Volatile
                private var prevValue: R? = null

                override fun onChange(selfChange: Boolean) {
                    // A failed read ends the stream with onError, and the return skips the
                    // comparison and emission.
                    val newValue: R = try {
                        readSettingValue()
                    } catch (error: Exception) {
                        emitter.onError(error)
                        return
                    }

                    // List equality means an unrelated key change in the same table, for example
                    // [DTMF_TONES] read again as [DTMF_TONES], emits nothing.
                    if (prevValue == newValue) {
                        return
                    }

                    prevValue = newValue
                    emitter.onNext(newValue)
                }
            }

            val contentResolver = context.contentResolver

            Observable.create<R> { emitter ->
                contentObserver.emitter = emitter

                try {
                    // notifyForDescendants is true, so a change to any key under the table URI
                    // triggers a re-read.
                    contentResolver.registerContentObserver(settingsUri, true, contentObserver)
                } catch (error: Exception) {
                    SLog.i("Failed to register content observer for Uri=%s", settingsUri, error)
                    // A failed registration completes the stream instead of erroring. Inside
                    // combineLatest, a completed source keeps contributing its last value.
                    emitter.onComplete()
                }
            }
            .doFinally {
                // doFinally runs on completion, error or disposal. Unregistration errors are only
                // logged so that teardown carries on.
                try {
                    contentResolver.unregisterContentObserver(contentObserver)
                } catch (error: Exception) {
                    SLog.i("Failed to unregister content observer for Uri=%s", settingsUri, error)
                }
            }
        }
        .replay(1)
        .refCount()
    }

    // Emits true when an output device of [audioDeviceType] is added and false when one is removed.
    private fun createExternalDeviceConnectionState(audioDeviceType: Int): Observable<Boolean> {
        return Observable.defer {
            val outputAudioDeviceCallback = object : AudioDeviceCallback() {
                lateinit var emitter: ObservableEmitter<Boolean>

                override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
                    // isSink limits matches to output devices, and only the requested type counts.
                    // Batches with no match emit nothing.
                    if (addedDevices.any { it.isSink && it.type == audioDeviceType }) {
                        emitter.onNext(true)
                    }
                }

                override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
                    if (removedDevices.any { it.isSink && it.type == audioDeviceType }) {
                        emitter.onNext(false)
                    }
                }
            }

            val audioManager = context.getSystemService(AudioManager::class.java)

            Observable.create<Boolean> { emitter ->
                outputAudioDeviceCallback.emitter = emitter
                // subscribeOn(mainThread) means this registration and the first state read run on
                // the main thread.
                audioManager.registerAudioDeviceCallback(outputAudioDeviceCallback, null)
                // Emits the current state at once, so subscribers do not wait for a device change.
                emitter.onNext(context.ashaStreamingIsOn)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                audioManager.unregisterAudioDeviceCallback(outputAudioDeviceCallback)
            }
        }
        .replay(1)
        .refCount()
    }

    override fun observeHearingDeviceStreamingEnabled(): Observable<Boolean> =
            hearingDeviceStreamingEnabledObservable

    /**
     * Lists are concatenated and then turned into a set. For example, if charging_sounds_enabled
     * reads 1 in both Global and Secure, CHARGING_SOUNDS appears twice in the list but once in the
     * set.
     */
    override fun observeSystemSoundsEnabled(): Observable<Set<SystemSound>> =
            Observable.combineLatest(
                    systemSystemSoundsObservable.startWith(Observable.fromCallable { getSystemSystemSoundsEnabled() }),
                    globalSystemSoundsObservable.startWith(Observable.fromCallable { getGlobalSystemSoundsEnabled() }),
                    secureSystemSoundsObservable.startWith(Observable.fromCallable { getSecureSystemSoundsEnabled() })
            ) { systemSystemSounds, globalSystemSounds, secureSystemSounds ->
                // The content observables emit only after a change, so each starts with a read
                // above. combineLatest then gives subscribers the current set straight away.
                systemSystemSounds + globalSystemSounds + secureSystemSounds
            }
            .map { it.toSet() }
            .distinctUntilChanged()

    /**
     * A sound counts as on only when its key reads exactly 1. A missing key defaults to 0 and
     * counts as off. A read error is logged and also counts as off, so one bad key does not fail
     * the whole list.
     */
    private fun getGlobalSystemSoundsEnabled(): List<SystemSound> = keyForGlobalSystemSound.toList()
            .filter { (_, key) ->
                try {
                    Settings.Global.getInt(context.contentResolver, key, 0) == 1
                } catch (error: Exception) {
                    SLog.e("Error reading int for Settings.Global key %s", error, key)
                    false
                }
            }
            .map { it.first }

    private fun getSecureSystemSoundsEnabled(): List<SystemSound> = keyForSecureSystemSound.toList()
            .filter { (_, key) ->
                try {
                    Settings.Secure.getInt(context.contentResolver, key, 0) == 1
                } catch (error: Exception) {
                    SLog.e("Error reading int for Settings.Secure key %s", error, key)
                    false
                }
            }
            .map { it.first }

    private fun getSystemSystemSoundsEnabled(): List<SystemSound> = keyForSystemSystemSound.toList()
            .filter { (_, key) ->
                try {
                    Settings.System.getInt(context.contentResolver, key, 0) == 1
                } catch (error: Exception) {
                    SLog.e("Error reading int for Settings.System key %s", error, key)
                    false
                }
            }
            .map { it.first }

    private companion object {

        /**
         * Shared by the Global and Secure maps, so the same key name is checked in both tables and
         * merged in observeSystemSoundsEnabled.
         */
        private val chargingSoundKey = SystemSound.CHARGING_SOUNDS to "charging_sounds_enabled"

        val keyForSystemSystemSound: Map<SystemSound, String> =
                mapOf(
                        SystemSound.DTMF_TONES to "dtmf_tone",
                        SystemSound.LOCKSCREEN_SOUNDS to "lockscreen_sounds_enabled",
                        SystemSound.TOUCH_SOUNDS to "sound_effects_enabled",
                        SystemSound.SAMSUNG_KEYBOARD_SOUNDS to "sip_key_feedback_sound")
        val keyForGlobalSystemSound: Map<SystemSound, String> = mapOf(chargingSoundKey)
        val keyForSecureSystemSound: Map<SystemSound, String> = mapOf(chargingSoundKey)
    }
}
