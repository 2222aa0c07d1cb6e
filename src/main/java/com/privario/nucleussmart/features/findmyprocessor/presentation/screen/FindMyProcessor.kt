/*
 * Runs a screen that switches between a geolocation mode and a proximity mode, with a presenter
 * that tells a passive view what to show. When the view attaches, the presenter checks location
 * services and starts a coroutine that combines the use case's warnings stream with the selected
 * mode. In proximity mode, each emission decides between a Bluetooth prompt, a first-visit prompt
 * and the granted state. Mode changes show the matching view and then write the mode, which wakes
 * that coroutine again. Every view call runs on the handler's looper thread, settings writes go
 * through RxJava on the io scheduler, and stop() cancels the collection.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.screen

import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.features.findmyprocessor.domain.models.FindMyProcessorMode
import com.privario.nucleussmart.features.findmyprocessor.domain.models.FindMyProcessorMode.GEOLOCATION
import com.privario.nucleussmart.features.findmyprocessor.domain.models.FindMyProcessorMode.PROXIMITY
import com.privario.nucleussmart.features.findmyprocessor.domain.models.FindMyProcessorWarnings
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.FindMyProcessorWarningsUseCase
import com.privario.nucleussmart.shared.domain.DomainLaterality
import com.privario.nucleussmart.shared.domain.DomainLaterality.Companion.Unilateral
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.service.base.location.LocationServicesConnected
import com.privario.sabretooth.service.base.location.LocationServicesStatus
import com.privario.sabretooth.util.DispatcherProvider
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

/**
 * Groups the screen's error type, view contract and presenter under one name.
 */
object FindMyProcessor {

    sealed class Error : Screen.Error()

    /**
     * A [Screen.View] defines the functionality that a controller's view can perform
     */
    interface View : Screen.View<Error>, LocationServicesConnected {
        fun onShowGeolocationView()
        fun onShowProximityView(domainLaterality: DomainLaterality)
        fun onShowSettings()
        fun onShowLocationPermissions()
        fun onShowHelp(findMyProcessorMode: FindMyProcessorMode)
        /**
         * The presenter always passes true here, when the latest warnings report Bluetooth as
         * inactive.
         */
        fun onShowBluetoothEnableRequired(disableScreen: Boolean)
        /**
         * The presenter always passes false here, when Bluetooth is active but the warnings still
         * flag a first entry into proximity mode.
         */
        fun onShowFirstEnteringProximity(disableScreen: Boolean)
        fun onPermissionsGranted()
        fun onShowLocationErrorResolution()
    }

    /**
     * A [Screen.Presenter] defines the functionality that a screen's presenter can perform
     */
    class Presenter @Inject constructor(
        private val findMyProcessorWarningsUseCase: FindMyProcessorWarningsUseCase,
        private val settingsDao: SettingsDao,
        private val dispatcherProvider: DispatcherProvider
    ) : Screen.Presenter<View>() {
        /**
         * Holds the collection launched in attachView, so that stop() can cancel it.
         */
        private var job: Job? = null

        /**
         * Starts as GEOLOCATION, so start() shows the geolocation view unless processModeRestored
         * has already set another mode.
         */
        private val _currentMode = MutableStateFlow(GEOLOCATION)
        val currentMode: StateFlow<FindMyProcessorMode> = _currentMode

        /**
         * Stays null until the first emission, so readers fall back to Unilateral() until then.
         */
        private val _findMyProcessorWarnings = MutableStateFlow<FindMyProcessorWarnings?>(null)

        private suspend fun observeScreenState() {
            // Because combine re-emits when either input changes, switching into PROXIMITY re-runs
            // the prompt checks with the latest warnings even if no new warnings arrive.
            findMyProcessorWarningsUseCase
                .findMyProcessorWarningsFlow()
                .combine(_currentMode) { findMyProcessorWarnings, mode ->
                    Pair(findMyProcessorWarnings, mode)
                }
                .flowOn(dispatcherProvider.IO)
                .catch {
                    // catch only sees upstream failures, and the flow completes after logging, so
                    // the screen gets no further updates until the view attaches again.
                    SLog.e("Error observing the find my processor warnings.", it)
                }
                .collect { state ->
                    val oldLaterality = _findMyProcessorWarnings.value?.domainLaterality
                    withContext(dispatcherProvider.Main) {
                        // Stored before showProcessorProximityView runs, so that call (or its
                        // posted block) reads the new laterality.
                        _findMyProcessorWarnings.value = state.first
                        when (state.second) {
                            PROXIMITY -> {
                                if (state.first.domainLaterality != oldLaterality) {
                                    // Only a change of laterality rebuilds the proximity view; an
                                    // emission with the same laterality goes straight to the
                                    // prompts.
                                    showProcessorProximityView()
                                }
                                // Calls the view directly when already on the handler's looper
                                // thread and posts otherwise; the two branches must give the same
                                // result.
                                if (Thread.currentThread() == handler.looper.thread) {
                                    ifViewAttached { view ->
                                        when {
                                            // if BT is not active, show message
                                            !state.first.bluetoothActive -> {
                                                view.onShowBluetoothEnableRequired(true)
                                            }

                                            // if BT is active but this is the first time user goes into proximity mode
                                            state.first.firstTimeEnteringProximity -> {
                                                view.onShowFirstEnteringProximity(false)
                                            }

                                            else -> {
                                                view.onPermissionsGranted()
                                            }
                                        }
                                    }
                                } else {
                                    handler.post {
                                        ifViewAttached { view ->
                                            when {
                                                // if BT is not active, show message
                                                !state.first.bluetoothActive -> {
                                                    view.onShowBluetoothEnableRequired(true)
                                                }

                                                // if BT is active but this is the first time user goes into proximity mode
                                                state.first.firstTimeEnteringProximity -> {
                                                    view.onShowFirstEnteringProximity(false)
                                                }

                                                else -> {
                                                    view.onPermissionsGranted()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            else -> {
                                // no-op
                            }
                        }
                    }
                }
        }

        /**
         * Updates the view first and writes the mode last; the write is what makes the combined
         * flow run the proximity prompt checks.
         */
        private fun processModeChangeInternal(newFindMyProcessorMode: FindMyProcessorMode) {
            when (newFindMyProcessorMode) {
                GEOLOCATION -> {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached {
                            it.onShowGeolocationView()
                        }
                    } else {
                        handler.post {
                            ifViewAttached {
                                it.onShowGeolocationView()
                            }
                        }
                    }
                }
                PROXIMITY -> {
                    // Reads the stored warnings, so it uses Unilateral() if no warnings have
                    // arrived yet.
                    showProcessorProximityView()
                }
                else -> {
                    // no-op
                }
            }
            // StateFlow ignores an equal value, so writing the current mode again (as start()
            // does) shows the view but sets off no new emission.
            _currentMode.value = newFindMyProcessorMode
        }

        /**
         * The laterality is read when the block runs, so a posted call picks up whatever value is
         * stored by then.
         */
        internal fun showProcessorProximityView() {
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached {
                    it.onShowProximityView(
                        _findMyProcessorWarnings.value?.domainLaterality ?: Unilateral()
                    )
                }
            } else {
                handler.post {
                    ifViewAttached {
                        it.onShowProximityView(
                            _findMyProcessorWarnings.value?.domainLaterality ?: Unilateral()
                        )
                    }
                }
            }
        }

        fun processActionInfoClick() {
            if (Thread.currentThread() == handler.looper.thread) {
                // Help is shown for whichever mode is current at the moment the block runs.
                ifViewAttached { it.onShowHelp(_currentMode.value) }
            } else {
                handler.post {
                    ifViewAttached { it.onShowHelp(_currentMode.value) }
                }
            }
        }

        /**
         * Persists the denial off the main thread; onErrorComplete swallows a failed write, so the
         * click never reports an error.
         */
        fun processLocationPermissionsNotNowClicked() {
            settingsDao.setBackgroundLocationPermissionsDenied(true)
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()
        }

        fun processModeChange() {
            // Flips between the two modes; this when lists both values and has no else.
            val newMode = when (_currentMode.value) {
                GEOLOCATION -> PROXIMITY
                PROXIMITY -> GEOLOCATION
            }

            processModeChangeInternal(newMode)
        }

        /**
         * Reapplies a saved mode through the same path as a toggle, so the matching view is shown
         * and the mode is stored.
         */
        fun processModeRestored(findMyProcessorMode: FindMyProcessorMode) {
            processModeChangeInternal(findMyProcessorMode)
        }

        /**
         * Clears the denial flag that processLocationPermissionsNotNowClicked sets, in the same
         * fire-and-forget way.
         */
        fun processResetLocationPermissions() {
            settingsDao.setBackgroundLocationPermissionsDenied(false)
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()
        }

        /**
         * Clears the flag behind onShowFirstEnteringProximity; while it stays true, the collector
         * keeps choosing that prompt over onPermissionsGranted.
         */
        fun processSurroundingsWarningContinueClick() {
            findMyProcessorWarningsUseCase.setFirstEnteringProximity(false)
                .subscribeOn(Schedulers.io()).subscribe()
        }

        override fun start() {
            // Shows the view for the stored mode without changing it.
            processModeChangeInternal(_currentMode.value)
        }

        override fun stop() {
            // Cancels the collection before the base class stops.
            job?.cancel()
            super.stop()
        }

        override fun attachView(view: View) {
            // The base attach must run first, because ifViewAttached below needs the view to be
            // set.
            super.attachView(view)

            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached {
                    // Any status other than AVAILABLE leads the view into its location error
                    // resolution.
                    if (it.getLocationServicesStatus() != LocationServicesStatus.AVAILABLE) {
                        it.onShowLocationErrorResolution()
                    }
                }
            } else {
                handler.post {
                    ifViewAttached {
                        if (it.getLocationServicesStatus() != LocationServicesStatus.AVAILABLE) {
                            it.onShowLocationErrorResolution()
                        }
                    }
                }
            }

            // Each attach launches a new collection on the IO dispatcher and keeps only the latest
            // job.
            job = CoroutineScope(dispatcherProvider.IO).launch {
                observeScreenState()
            }
        }
    }
}
