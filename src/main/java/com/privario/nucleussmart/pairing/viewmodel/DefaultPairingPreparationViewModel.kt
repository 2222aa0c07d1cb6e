/*
 * Drives the pairing preparation screen by asking PermissionsStateManager how ready the phone is,
 * mapping each result to a PreparationState and publishing it through preparationState, which
 * starts as null. Readiness checks and logout run as Rx chains on the io scheduler. Logout reports
 * Started, then Done or Failed. Screen callbacks feed back in: a permission or service response
 * triggers a quieter check, a streaming count sets the manual-disable state, and
 * processPreparationStateHandled clears the value back to null.
 */
package com.privario.nucleussmart.pairing.viewmodel

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger
import com.privario.sabretooth.connection.BluetoothDisabled
import com.privario.sabretooth.connection.BluetoothNotAvailable
import com.privario.sabretooth.connection.LocationDisabled
import com.privario.sabretooth.connection.LocationNotAvailable
import com.privario.sabretooth.connection.MissingLocationPermission
import com.privario.sabretooth.connection.MissingNearbyPermission
import com.privario.sabretooth.connection.PermissionsStateManager
import com.privario.sabretooth.connection.ReadyForPairing
import com.privario.sabretooth.model.Laterality
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class DefaultPairingPreparationViewModel(
    private val permissionsStateManager: PermissionsStateManager,
    private val dataCleanerAdapter: DataCleanerAdapter,
    private val analyticsLogger: PairingAnalyticsLogger,
) : PairingPreparationViewModel() {

    /**
     * Null means there is no state to act on; it is the start value and the value
     * processPreparationStateHandled restores.
     */
    private val _preparationState: MutableStateFlow<PreparationState?> = MutableStateFlow(null)
    override val preparationState: StateFlow<PreparationState?> = _preparationState

    init {
        // Logged once per instance, at construction.
        analyticsLogger.logSetUpYourProcessorScreen()
    }

    /**
     * An explicit check turns every issue into a state; the response callbacks below pass false
     * instead.
     */
    override fun checkState() {
        checkState(changeStateWhenIssues = true)
    }

    @SuppressLint("CheckResult")
    override fun logout() {
        // Set before subscribing, so Started is published at once even though the logout work runs
        // on the io scheduler.
        _preparationState.value = PreparationState.LogoutState.Started()
        dataCleanerAdapter.logout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both outcomes are written on the main thread because of observeOn.
                _preparationState.value = PreparationState.LogoutState.Done()
            }, {
                // A failure is logged and mapped to LogoutFailed rather than rethrown.
                SLog.w("Logging out failed", it)
                _preparationState.value =
                    PreparationState.LogoutState.Failed(
                        PreparationError.LogoutFailed()
                    )
            })
    }

    override fun processDisableStreamingRequired(disableRequiredCount: Int) {
        // A count of zero or below leaves the state unchanged; 1 maps to Unilateral and any larger
        // count to Bilateral(false), so 2 gives Bilateral(false).
        if (disableRequiredCount > 0) {
            _preparationState.value = PreparationState.ManuallyDisableStreamingRequired(
                when (disableRequiredCount) {
                    1 -> Laterality.Unilateral()
                    else -> Laterality.Bilateral(false)
                }
            )
        }
    }

    override fun processLocationEnabled() {
        // After the user returns from a prompt, only ReadyForPairing changes the state; if
        // location is still off, for example, the screen is not sent back to the same prompt.
        checkState(changeStateWhenIssues = false)
    }

    override fun processLocationPermissionResponse() {
        checkState(changeStateWhenIssues = false)
    }

    override fun processLocationServiceResponse() {
        checkState(changeStateWhenIssues = false)
    }

    override fun processNearbyPermissionResponse() {
        checkState(changeStateWhenIssues = false)
    }

    override fun processPreparationStateHandled() {
        _preparationState.value = null
    }

    @SuppressLint("CheckResult")
    private fun checkState(changeStateWhenIssues: Boolean) {
        // No observeOn follows, so every state write in these actions runs on an io thread; an
        // upstream error ends in the SLog.e handler and leaves the state as it was.
        permissionsStateManager.checkState()
            .flatMapCompletable {
                when (it) {
                    ReadyForPairing ->
                        Completable.fromAction {
                            // Published whatever changeStateWhenIssues is.
                            _preparationState.value = PreparationState.ReadyForPairing()
                        }
                    MissingLocationPermission ->
                        Completable.fromAction {
                            if (changeStateWhenIssues) {
                                _preparationState.value = PreparationState.LocationPermissionRequired()
                            }
                        }
                    // Completes without touching the state, even on an explicit check.
                    LocationNotAvailable ->
                        Completable.fromAction {
                        }
                    is LocationDisabled ->
                        Completable.fromAction {
                            if (changeStateWhenIssues) {
                                // Carries the resolution from LocationDisabled into the state.
                                _preparationState.value =
                                    PreparationState.LocationServiceEnableRequired(it.resolution)
                            }
                        }
                    MissingNearbyPermission ->
                        Completable.fromAction {
                            if (changeStateWhenIssues) {
                                _preparationState.value = PreparationState.NearbyPermissionRequired()
                            }
                        }
                    BluetoothNotAvailable ->
                        Completable.fromAction {
                            if (changeStateWhenIssues) {
                                _preparationState.value =
                                    PreparationState.Failed(PreparationError.BleUnavailable())
                            }
                        }
                    BluetoothDisabled ->
                        Completable.fromAction {
                            if (changeStateWhenIssues) {
                                _preparationState.value = PreparationState.BluetoothEnableRequired()
                            }
                        }
                    // PreparationState is an open interface: any other result leaves the state as is.
                    else -> Completable.complete()
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { SLog.e("Unknown error", it) })
    }
}
