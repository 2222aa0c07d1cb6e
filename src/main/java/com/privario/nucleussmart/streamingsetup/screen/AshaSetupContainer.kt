/*
 * Drives the audio streaming onboarding step. The presenter turns each user outcome into settings
 * writes through the settings DAO, a request to the onboarding resolver for the next screen, or
 * both. Every view callback goes through runOnViewThread, so it reaches the view on the handler's
 * thread and only while a view is attached. The resolver and system-sounds subscriptions sit in
 * one CompositeDisposable that detachView clears. The audio-streaming-prompted write is not added
 * to it.
 */
package com.privario.nucleussmart.streamingsetup.screen

import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.onboarding.manager.OnboardingScreen
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Container for ASHA SETUP screen.
 */
object AshaSetupContainer {
    /**
     * Each callback sends the view to one onboarding destination; the presenter calls at most one
     * per resolution.
     */
    interface View : Screen.View<Screen.Error> {
        fun onStartStreamingSetup()
        fun onShowStreamingSetupIntro()
        fun onShowSystemSoundsConfiguration()
        fun onShowSetupComplete()
    }

    class Presenter @Inject constructor(
        private val onboardingScreenResolver: OnboardingScreenResolver,
        private val settingsDao: SettingsDao,
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>
    ) : Screen.Presenter<View>(),
        BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

        /**
         * Only the resolver subscription and the system-sounds reset are tracked here.
         */
        private val disposables = CompositeDisposable()

        override fun detachView() {
            // clear() disposes the current subscriptions but leaves the container usable, so a
            // later attach can add new ones.
            disposables.clear()
            super.detachView()
        }

        /**
         * With forceShowStreamingSetupIntro true the resolver is skipped. Otherwise
         * AUDIO_STREAMING maps to the intro, SYSTEM_SOUNDS to system sounds, and any other screen
         * to setup complete.
         */
        fun checkSettings(forceShowStreamingSetupIntro: Boolean = false) {
            if (forceShowStreamingSetupIntro) {
                runOnViewThread {
                    it.onShowStreamingSetupIntro()
                }
            } else {
                // No scheduler is set here, so the result may arrive off the handler thread;
                // runOnViewThread handles the switch.
                disposables += onboardingScreenResolver
                    .resolveNextScreen()
                    .doOnSuccess {
                        when (it) {
                            OnboardingScreen.AUDIO_STREAMING -> {
                                runOnViewThread {
                                    it.onShowStreamingSetupIntro()
                                }
                            }
                            OnboardingScreen.SYSTEM_SOUNDS -> {
                                runOnViewThread {
                                    it.onShowSystemSoundsConfiguration()
                                }
                            }
                            else -> {
                                runOnViewThread {
                                    it.onShowSetupComplete()
                                }
                            }
                        }
                    }
                    .subscribe({ }, {
                        // A failed resolution is only logged, so the view gets no callback and
                        // stays on its current screen.
                        SLog.issue(
                            "Audio Steaming Setup",
                            "Unexpected error during screen resolution",
                            "Failed to resolve the next onboarding screen",
                            it
                        )
                    })
            }
        }

        fun processStreamingSetupAccepted() {
            // Both system-sounds flags are reset to false, the second only after the first
            // completes, on the io scheduler.
            disposables += settingsDao.setOnboardingSystemSoundsPrompted(false)
                .andThen(settingsDao.setSystemSoundsDismissed(false))
                .subscribeOn(Schedulers.io())
                .subscribe({ }, {
                    SLog.issue(
                        "Audio Steaming Setup",
                        "Unexpected error during state saving",
                        "Failed to save the onboarding system sounds state",
                        it
                    )
                })

            // This runs right away, without waiting for the flag writes above to finish or
            // succeed.
            runOnViewThread {
                it.onStartStreamingSetup()
            }
        }

        fun processStreamingSetupCancelled() {
            // No flag is saved on cancel, so the resolver sees the same state as before.
            checkSettings()
        }

        fun processStreamingSetupComplete() {
            // Marking the step as prompted comes before re-resolving, so the resolver's next
            // answer reflects the saved flag.
            setOnboardingAudioStreamingSetupPrompted {
                checkSettings()
            }
        }

        fun processStreamingSetupSkipped() {
            // Skipping goes straight to setup complete and does not ask the resolver, so the
            // system sounds screen is not offered.
            setOnboardingAudioStreamingSetupPrompted {
                runOnViewThread {
                    it.onShowSetupComplete()
                }
            }
        }

        fun processSystemSoundsComplete() {
            checkSettings()
        }

        /**
         * onErrorComplete turns a failed write into completion, so onComplete runs whether the
         * save succeeds or fails.
         */
        private fun setOnboardingAudioStreamingSetupPrompted(onComplete: () -> Unit) {
            settingsDao.setOnboardingAudioStreamingPrompted(true)
                .subscribeOn(Schedulers.io())
                .doOnError {
                    SLog.issue(
                        "Audio Steaming Setup",
                        "Unexpected error during state saving",
                        "Failed to save the onboarding audio streaming setup prompted state",
                        it
                    )
                }
                .onErrorComplete()
                .doOnComplete(onComplete)
                .subscribe()
        }

        /**
         * Runs the view action directly when on the handler's thread, otherwise posts it to the handler.
         */
        private fun runOnViewThread(action: (View) -> Unit) {
            // On the handler's own thread the action runs synchronously; posting it from there
            // would only delay it.
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { action(it) }
            } else {
                handler.post {
                    ifViewAttached { action(it) }
                }
            }
        }
    }
}
