/*
 * Drives the connect step of hearing-aid onboarding: on creation it pairs the selected hearing aid
 * on its side, and once that pairing call ends it starts turning the manager's API state, the
 * verified flag and the user acknowledgement into a ConnectState. The state is exposed as a
 * StateFlow that two collectors watch. One moves navigation forward and logs analytics for each
 * state. The other waits for the first Failed state, forgets the devices and raises a dialog. UI
 * callbacks feed back through the two BehaviorSubjects and the onboarding context, and if no
 * hearing aid is selected the OTHER dialog is shown and no state mapping starts.
 */
package com.privario.nucleussmart.hearingaid.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import com.privario.lego.haapi.HaApiState
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.HaScannedSystem
import com.privario.nucleussmart.hearingaid.OnBoardingContext
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger
import com.privario.nucleussmart.hearingaid.model.UserAcknowledgement
import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingNavigation
import com.privario.nucleussmart.hearingaid.utils.hearingAidType
import com.privario.nucleussmart.onboarding.model.DeviceItem
import com.privario.nucleussmart.onboarding.model.HearingAidType
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.rx.updateState
import com.privario.sabretooth.util.DispatcherProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DefaultConnectViewModel @Inject constructor(
    private val haManager: HaManager,
    private val navigation: HearingAidOnboardingNavigation,
    private val onBoardingContext: OnBoardingContext,
    private val dispatcherProvider: DispatcherProvider,
    private val analyticsLogger: HearingAidAnalyticsLogger,
) : ConnectViewModel() {

    /**
     * Holds only the pairing subscription and is cleared in onCleared.
     */
    private val disposables = CompositeDisposable()

    private val _connectState: MutableStateFlow<ConnectState?> = MutableStateFlow(null)
    override val connectState: StateFlow<ConnectState?> = _connectState

    private val _dialogsState: MutableStateFlow<ConnectDialogs?> = MutableStateFlow(null)
    override val dialogsState: StateFlow<ConnectDialogs?> = _dialogsState

    /**
     * Seeded from the context so combineLatest, which waits until every source has emitted once,
     * gets a value immediately and a restored verified flag is respected.
     */
    private val _isVerified = BehaviorSubject.createDefault(onBoardingContext.isVerified)
    private val isVerified: Observable<Boolean> = _isVerified.hide()

    /**
     * Seeded from the context for the same reason, so combineLatest can emit before the user acts.
     */
    private val userAcknowledgement = BehaviorSubject.createDefault(onBoardingContext.userAcknowledgement)

    override val hearingAidLocus: HaScannedSystem.Locus?
        get() = hearingAid?.locus

    private val hearingAid: DeviceItem.HearingAidDeviceItem.Unilateral?
        get() = onBoardingContext.selectedHearingAid

    /**
     * Type of the selected hearing aid, otherwise fallback to the last selected value from context
     */
    private val hearingAidType: HearingAidType?
        get() = hearingAid?.hearingAidType ?: onBoardingContext.selectedHearingAidType

    init {
        // Pair the selected hearing aid on its side
        onBoardingContext.selectedHearingAid?.let {
            // A Left locus fills the left slot, and any other locus fills the right slot, so
            // exactly one side is paired.
            val (leftId, rightId) = if (it.locus == HaScannedSystem.Locus.Left) {
                it.id to null
            } else {
                null to it.id
            }

            // onErrorComplete turns a pairing error into completion, so doFinally starts
            // observeScreenState whether pairing succeeds or fails.
            disposables += haManager
                .pairDevices(leftId, rightId)
                .onErrorComplete()
                .doFinally { observeScreenState() }
                .subscribe()
        } ?: _dialogsState.update { ConnectDialogs.OTHER }

        // Both collectors start right away, and connectState stays null until observeScreenState
        // pushes its first value.
        observeConnectionFailure()

        logConnectionStateAnalyticsEvents()
    }

    private fun logConnectionStateAnalyticsEvents() {
        viewModelScope.launch {
            // This collector drives navigation as well as analytics: a Connected state moves the
            // flow on before its success events are logged.
            connectState.collect {
                when (it) {
                    is ConnectState.Connected -> {
                        if (onBoardingContext.isOnboardingSequence) {
                            navigation.nextStepOnboarding()
                        } else {
                            navigation.completeOnboarding()
                        }
                        analyticsLogger.logPhysicalPresenceTestSuccess(it.locus, it.type)
                        analyticsLogger.logPhysicalPresenceTestComplete(it.locus, it.type)
                    }
                    // Connecting and Syncing log the same screen event.
                    ConnectState.Connecting -> analyticsLogger.logConnectingToHearingAidScreen()
                    is ConnectState.Failed -> analyticsLogger.logPhysicalPresenceTestError(it.locus, it.type, it.reason)
                    is ConnectState.PptRequired -> analyticsLogger.logPhysicalPresenceTestStage(it.locus, it.isSwitchingOff, it.type)
                    ConnectState.Syncing -> analyticsLogger.logConnectingToHearingAidScreen()
                    is ConnectState.Verify -> analyticsLogger.logPairedHearingAidScreen()
                    // The initial state, before any connection step, logs nothing.
                    null -> Unit
                }
            }
        }
    }

    private fun observeConnectionFailure() {
        // first returns true on the first Failed state, so only one failure is handled and the
        // collector then stops. The dialog is set only after forgetDevices completes or errors,
        // and reasons other than OTHER and CONNECTION_TIMEOUT leave the dialog state unchanged.
        viewModelScope.launch {
            connectState
                .filterIsInstance<ConnectState.Failed>()
                .first { failed ->
                    // Upon receiving a failed state, forget devices
                    haManager.forgetDevices()
                        .subscribeOn(Schedulers.io())
                        .onErrorComplete()
                        .subscribe {
                            when (failed.reason) {
                                ConnectFailedReason.OTHER -> _dialogsState.update { ConnectDialogs.OTHER }
                                ConnectFailedReason.CONNECTION_TIMEOUT -> _dialogsState.value = ConnectDialogs.CONNECTION_TIMEOUT
                                else -> {
                                    /* no-op */
                                }
                            }
                        }
                    return@first true
                }
        }
    }

    /**
     * Suppression is needed because the combiner's isVerified and userAcknowledgement parameters
     * shadow the fields. takeUntil passes the first Failed state on and then completes, so Failed
     * is the last value written to _connectState.
     */
    @Suppress("NAME_SHADOWING")
    private fun observeScreenState() {
        // distinctUntilChanged compares only state, so manager updates that differ in other fields
        // are dropped. The timeout applies to each gap between distinct states, including the
        // first: with CONNECT_TIMEOUT_MINUTES = 2, staying in Syncing for more than two minutes
        // raises TimeoutException, which onErrorReturn maps to a CONNECTION_TIMEOUT failure.
        val connectStateObservable = Observable.combineLatest(
            isVerified,
            haManager.apiStateObservable
                .distinctUntilChanged { prev, curr -> prev.state == curr.state }
                .timeout(CONNECT_TIMEOUT_MINUTES, TimeUnit.MINUTES),
            userAcknowledgement
        ) { isVerified, result, userAcknowledgement ->

            when (result.state) {
                HaApiState.State.Idle,
                HaApiState.State.Scanning,
                HaApiState.State.NotTrustedConnected,
                HaApiState.State.StartingTrustedBond,
                HaApiState.State.Connecting -> ConnectState.Connecting

                // When verified, PptRequired needs both a type and a locus. If either is null, or
                // the user is unverified and there are no selected devices, the inner when yields
                // null and the elvis falls back to Failed(OTHER).
                HaApiState.State.WaitingForBoot,
                HaApiState.State.BootingNotTrustedDisconnected,
                -> {
                    when {
                        // isSwitchingOff is true only for WaitingForBoot while the acknowledgement
                        // is NONE. Once processContinue has run, WaitingForBoot gives false, and
                        // BootingNotTrustedDisconnected always gives false.
                        isVerified -> {
                            hearingAidType?.let {
                                hearingAidLocus?.let { locus ->
                                    ConnectState.PptRequired(it,
                                        isSwitchingOff = result.state == HaApiState.State.WaitingForBoot &&
                                                userAcknowledgement == UserAcknowledgement.NONE,
                                        locus = locus)
                                }
                            }
                        }
                        else -> {
                            // Not verified yet: ask the user to verify the selected devices
                            onBoardingContext.selectedDevices?.let {
                                ConnectState.Verify(it)
                            }
                        }
                    } ?: ConnectState.Failed(ConnectFailedReason.OTHER, hearingAidLocus, hearingAidType)
                }

                HaApiState.State.BootingNotTrustedConnected,
                HaApiState.State.Syncing -> ConnectState.Syncing

                // locus and type can be null here, since both come from nullable getters.
                HaApiState.State.TrustedConnected -> ConnectState.Connected(hearingAidLocus, hearingAidType)

                HaApiState.State.FailedBluetoothOff,
                HaApiState.State.FailedNoPairedHIs,
                HaApiState.State.FailedUnsupportedHIs,
                HaApiState.State.FailedTrustedBondAuthNotAccepted,
                HaApiState.State.FailedTrustedBondAuthBlocked,
                HaApiState.State.FailedHIsDisconnected,
                HaApiState.State.FailedUnexpectedError,
                -> ConnectState.Failed(ConnectFailedReason.OTHER, hearingAidLocus, hearingAidType)
                // A timeout reported by the manager maps to the same reason as the Rx timeout, so
                // both show the CONNECTION_TIMEOUT dialog.
                HaApiState.State.FailedTimeout -> ConnectState.Failed(ConnectFailedReason.CONNECTION_TIMEOUT, hearingAidLocus, hearingAidType)
            }
        }.onErrorReturn { throwable: Throwable ->
            ConnectState.Failed(
                if (throwable is TimeoutException) ConnectFailedReason.CONNECTION_TIMEOUT else ConnectFailedReason.OTHER,
                hearingAidLocus,
                hearingAidType
            )
        }

        // Update ConnectState
        connectStateObservable
            .takeUntil { it is ConnectState.Failed }
            .updateState(_connectState, viewModelScope, false)
    }

    /**
     * The coroutine collectors end with viewModelScope, so only the Rx disposables need clearing
     * here.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    override fun onRestartSetup() {
        navigation.showScanScreen()
    }

    override fun onSetupLater() {
        analyticsLogger.logDeviceSetupSkipped()
        // skipOnboarding runs on the IO dispatcher rather than the main one.
        viewModelScope.launch(dispatcherProvider.IO) {
            navigation.skipOnboarding(onBoardingContext.isOnboardingSequence)
        }
    }

    /**
     * Pushing into the subject makes combineLatest recompute with the latest manager state: while
     * the hearing aid is still booting, a Verify screen switches to PptRequired without waiting
     * for a new manager state.
     */
    override fun onVerified() {
        onBoardingContext.isVerified = true
        _isVerified.onNext(true)
    }

    /**
     * Saved in the context and emitted, so a WaitingForBoot state is recomputed with
     * isSwitchingOff set to false.
     */
    override fun processContinue() {
        val acknowledgement = UserAcknowledgement.PLACE_HA_INTO_THE_CHARGING_CASE
        onBoardingContext.userAcknowledgement = acknowledgement
        userAcknowledgement.onNext(acknowledgement)
    }

    companion object {
        /**
         * Read by observeScreenState as the longest allowed gap, in minutes, between distinct
         * manager states.
         */
        @VisibleForTesting
        const val CONNECT_TIMEOUT_MINUTES = 2L
    }
}
