/*
 * Runs the system-sounds onboarding step as a small state machine held in one StateFlow of an
 * optional State, starting empty. On creation it logs the screen and reads whether the user was
 * already prompted. If not, it waits a fixed delay, then takes the first reading of whether any
 * system sounds are enabled. A prior prompt or disabled sounds lead to completion. The user
 * actions either persist the prompted flag and then emit a state, or reset the state to empty.
 */
package com.privario.nucleussmart.streamingsetup.viewmodel

import androidx.lifecycle.viewModelScope
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger
import com.privario.sabretooth.rx.updateState
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.OsSettingsStateObservable
import com.privario.sabretooth.util.observeAnySystemSoundsEnabled
import com.privario.sabretooth.util.toNullable
import com.privario.sabretooth.util.toOption
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Default implementation of [SystemSoundsViewModel].
 *
 * @property osSettingsStateObservable An observable for monitoring the OS sound
 * settings state.
 */
class DefaultSystemSoundsViewModel @Inject constructor(
    private val osSettingsStateObservable: OsSettingsStateObservable,
    private val settingsDao: SettingsDao,
    analyticsLogger: StreamingSetupAnalyticsLogger
) : SystemSoundsViewModel() {

    /**
     * Empty means the UI has nothing to act on. It is also kept when sounds are found enabled at
     * start, so the screen waits for Continue.
     */
    private val _systemSoundState: MutableStateFlow<Option<State>> = MutableStateFlow(Option.Empty)
    override val systemSoundState: StateFlow<Option<State>> = _systemSoundState

    init {
        analyticsLogger.logSystemSoundsScreen()
        settingsDao.onboardingSystemSoundsPrompted
            .subscribeOn(Schedulers.io())
            .flatMap { prompted ->
                if (prompted) {
                    // Emitting false sends the result through the same branch as disabled sounds,
                    // which maps it to SYSTEM_SOUNDS_COMPLETED.
                    Single.just(false) // User has already been prompted, go straight to the complete state.
                } else {
                    // Subscription starts only after SYSTEM_SOUNDS_DISABLE_CHECK_DELAY, which is
                    // 1000 ms. firstOrError then takes the first emitted value, or fails if the
                    // stream completes without one.
                    osSettingsStateObservable.observeAnySystemSoundsEnabled()
                        .delaySubscription(SYSTEM_SOUNDS_DISABLE_CHECK_DELAY, TimeUnit.MILLISECONDS)
                        .firstOrError()
                }
            }
            .updateState(_systemSoundState, viewModelScope) { soundsEnabled ->
                if (soundsEnabled) {
                    Option.Empty
                    // We don't emit state, and rely on the relevant event to do so
                } else {
                    State.SYSTEM_SOUNDS_COMPLETED
                        .toOption()
                }
            }
    }

    override fun processContinue() {
        osSettingsStateObservable.observeAnySystemSoundsEnabled()
            .firstOrError()
            .flatMap { soundsEnabled ->
                val soundSettingSingle = Single.just(soundsEnabled)

                // Enabled sounds lead to the instruction state without writing the flag. Disabled
                // sounds persist the flag first, so a later init goes straight to completion.
                if (soundsEnabled) {
                    soundSettingSingle
                } else {
                    settingsDao
                        .setOnboardingSystemSoundsPrompted(true)
                        .subscribeOn(Schedulers.io())
                        .andThen(soundSettingSingle)
                }
            }
            .updateState(_systemSoundState, viewModelScope) { systemSoundsEnabled ->
                if (systemSoundsEnabled) {
                    State.GIVE_SYSTEM_SOUNDS_INSTRUCTION
                } else {
                    State.SYSTEM_SOUNDS_COMPLETED
                }.toOption()
            }
    }

    override fun processInstructionsAccepted() {
        settingsDao
            .setOnboardingSystemSoundsPrompted(true)
            .subscribeOn(Schedulers.io())
            .subscribe {
                // This runs only once the flag write completes, so the settings state is never
                // emitted before the prompt is recorded.
                _systemSoundState.value = State.SHOW_SOUND_SETTINGS.toOption()
            }
    }

    override fun processInstructionsCancelled() {
        _systemSoundState.value = Option.Empty
    }

    override fun processNotNow() {
        settingsDao
            .setOnboardingSystemSoundsPrompted(true)
            .subscribeOn(Schedulers.io())
            .subscribe {
                _systemSoundState.value = State.SYSTEM_SOUNDS_COMPLETED.toOption()
            }
    }

    override fun processSettingsShown() {
        // The reset happens only while SHOW_SOUND_SETTINGS is current. A callback arriving in any
        // other state leaves that state unchanged.
        if (_systemSoundState.value.toNullable() != State.SHOW_SOUND_SETTINGS) {
            return
        }
        _systemSoundState.value = Option.Empty
    }
}

/**
 * The delay to wait for the service to communicate whether device sounds are enabled or disabled.
 */
private const val SYSTEM_SOUNDS_DISABLE_CHECK_DELAY = 1000L
