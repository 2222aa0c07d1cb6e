/*
 * Drives a proximity-finding screen. On start, the presenter subscribes to a stream of nearby
 * sound processors. Each emission becomes view calls for fast movement, sync state and inverted
 * signal strength, plus a vibration duration for the selected side only. The selected side, the
 * locus of the first synced processor and the last vibration duration are volatile fields shared
 * between the subscription callback and the public side-selection methods. start must run before
 * stop, because stop disposes the lateinit subscription. Every view call goes through
 * runOnMainThread.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.screen

import com.privario.common.util.SLog
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorAnalyticsLogger
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.GetSoundProcessorProximityUseCase
import com.privario.nucleussmart.shared.services.soundprocessor.toDomainModel
import com.privario.nucleussmart.shared.services.soundprocessor.toServiceModel
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.Fraction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.rx2.asObservable

object FindMyProcessorProximity {

    class Presenter @Inject constructor(
        private val getSoundProcessorProximityUseCase: GetSoundProcessorProximityUseCase,
        private val analyticsLogger: FindMyProcessorAnalyticsLogger
    ) : Screen.Presenter<View>() {

        /**
         * Set only in start, so calling stop before any start throws because the property is
         * uninitialized.
         */
        private lateinit var disposable: Disposable

        @Volatile
        private var selectedSide: Locus? = null

        @Volatile
        private var usableLocus: Locus? = null

        @Volatile
        private var currentFrequency = Long.MAX_VALUE

        override fun start() {
            // stop stops the marker animation but keeps selectedSide, so a restart resumes the
            // animation for the side chosen before.
            selectedSide?.let { side -> runOnMainThread { ifViewAttached { it.onStartProcessorMarkerAnimation(side) } } }

            disposable = getSoundProcessorProximityUseCase.getNearbySoundProcessors()
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { nearbySoundProcessors ->
                        runOnMainThread {
                            ifViewAttached { it.onFastMoveChanged(nearbySoundProcessors.isFast) }
                        }

                        // Computed before the per-processor loop, so the default side reflects
                        // this whole emission.
                        usableLocus = nearbySoundProcessors.nearbyProcessors.firstOrNull { it.isSynced }
                            ?.locus?.toServiceModel()

                        nearbySoundProcessors.nearbyProcessors.forEach { nearbySoundProcessor ->
                            val locus = nearbySoundProcessor.locus.toServiceModel()
                            applyNewSyncState(locus, nearbySoundProcessor.isSynced)
                            // Unsynced processors get no strength reading here, because
                            // applyNewSyncState has already reported 0 for them.
                            if (nearbySoundProcessor.isSynced) {
                                applyNewSignalStrength(locus, nearbySoundProcessor.signalStrength)
                            }
                        }
                    }, { throwable: Throwable ->
                        SLog.e("Error while getting nearby processors", throwable)
                    }
                )

        }

        override fun stop() {
            disposable.dispose()

            // Vibration is stopped with a duration of 0 before the view is reset.
            currentFrequency = 0L
            runOnMainThread {
                ifViewAttached {
                    it.onVibrate(currentFrequency)
                    it.onResetUiToInitialState()
                }
            }

            selectedSide?.let { side -> runOnMainThread { ifViewAttached { it.onStopProcessorMarkerAnimation(side) } } }
        }

        /**
         * The default is read at call time. If no locus is passed and none is synced, nothing
         * happens, and reselecting the current side does nothing. Analytics are logged only when
         * stateRestored is true.
         */
        fun processSideSelected(locus: Locus? = usableLocus, stateRestored: Boolean = false) {
            val oldState = selectedSide
            if (locus != null && locus != oldState) {
                oldState?.let { side -> runOnMainThread { ifViewAttached { it.onStopProcessorMarkerAnimation(side) } } }

                selectedSide = locus

                // Resets the stored duration so the first reading for the new side always
                // vibrates.
                currentFrequency = Long.MAX_VALUE
                runOnMainThread { ifViewAttached { it.onStartProcessorMarkerAnimation(locus) } }

                if (stateRestored) {
                    analyticsLogger.logVibrationModeChanged(locus.toDomainModel(), true)
                }
            }
        }

        /**
         * Always sends onVibrate(0) and clears the side, even when nothing was selected; analytics
         * are logged only if a side was selected.
         */
        fun processSideDeselected() {
            val oldState = selectedSide
            if (oldState != null) {
                runOnMainThread { ifViewAttached { it.onStopProcessorMarkerAnimation(oldState) } }
                analyticsLogger.logVibrationModeChanged(oldState.toDomainModel(), false)
            }

            runOnMainThread { ifViewAttached { it.onVibrate(0L) } }

            selectedSide = null
        }

        /**
         * Runs on every emission. For the selected side, a synced processor restarts its marker
         * animation, and losing sync stops both the animation and the vibration. Any unsynced
         * locus has its strength shown as 0.
         */
        private fun applyNewSyncState(locus: Locus, isSynced: Boolean) {
            if (selectedSide == locus) {
                if (isSynced) {
                    runOnMainThread { ifViewAttached { it.onStartProcessorMarkerAnimation(locus) } }
                } else {
                    currentFrequency = 0L
                    runOnMainThread {
                        ifViewAttached {
                            it.onStopProcessorMarkerAnimation(locus)
                            it.onVibrate(currentFrequency)
                        }
                    }
                }
            }

            if (!isSynced) {
                runOnMainThread { ifViewAttached { it.onSignalStrengthChanged(locus, 0f) } }
            }

            runOnMainThread { ifViewAttached { it.onSyncStateChanged(locus, isSynced) } }
        }

        /**
         * The view receives the inverted value while vibration uses the raw one. For example, 0.3
         * is shown as 0.7 and vibrates for 600.
         */
        private fun applyNewSignalStrength(locus: Locus, signalStrength: Float) {

            /**
             * Always report the inverted signal strength to the view
             */
            runOnMainThread { ifViewAttached { it.onSignalStrengthChanged(locus, 1 - signalStrength) } }

            /**
             * Only vibrate for the currently selected side
             */
            if (selectedSide == locus) {
                val newFrequency = getVibrationDuration(signalStrength)
                // Sends onVibrate only when the band changes, so readings that stay within one
                // band do not repeat it.
                if (currentFrequency != newFrequency) {
                    currentFrequency = newFrequency
                    runOnMainThread { ifViewAttached { it.onVibrate(currentFrequency) } }
                }
            }
        }

        private fun getVibrationDuration(relativeSignalStrength: Float): Long {
            // The ranges share their boundaries and when takes the first match, so 0.2 gives 400
            // and 0.4 gives 600. Values below 0, above 0.8 or NaN fall to 2000.
            return when (relativeSignalStrength) {
                in 0.0f..0.2f -> VIBRATION_DURATION_400
                in 0.2f..0.4f -> VIBRATION_DURATION_600
                in 0.4f..0.6f -> VIBRATION_DURATION_900
                in 0.6f..0.8f -> VIBRATION_DURATION_1300
                else -> VIBRATION_DURATION_2000
            }
        }

        // Runs the action directly when already on the handler's thread, otherwise posts it to the handler
        private inline fun runOnMainThread(crossinline action: () -> Unit) {
            if (Thread.currentThread() == handler.looper.thread) {
                action()
            } else {
                handler.post { action() }
            }
        }

        companion object {
            private const val VIBRATION_DURATION_400 = 400L
            private const val VIBRATION_DURATION_600 = 600L
            private const val VIBRATION_DURATION_900 = 900L
            private const val VIBRATION_DURATION_1300 = 1300L
            private const val VIBRATION_DURATION_2000 = 2000L
        }
    }

    sealed class Error : Screen.Error()

    interface View : Screen.View<Error> {

        fun onSetSelectedSide(locus: Locus)

        /**
         * The presenter passes 1 minus the reported strength for synced processors and 0 for
         * unsynced ones.
         */
        fun onSignalStrengthChanged(locus: Locus, @Fraction signalStrength: Float)

        fun onSyncStateChanged(locus: Locus, isSynced: Boolean)

        /**
         * A duration of 0 is sent on stop, on deselection and when the selected side loses sync.
         */
        fun onVibrate(duration: Long)

        fun onVibratorAvailabilityChanged(available: Boolean)

        fun onStartProcessorMarkerAnimation(locus: Locus)

        fun onStopProcessorMarkerAnimation(locus: Locus)

        fun onFastMoveChanged(isFast: Boolean)

        fun onResetUiToInitialState()
    }
}
