/*
 * Runs the hearing aid scan screen. It turns the hearing aid manager's scan results into device
 * items, sorted by signal strength, and publishes them as state flows along with a flag saying
 * whether any item can be chosen. Both flows read one shared Rx stream, so scanning starts when
 * that stream is first subscribed and stops once its last subscriber leaves. User actions either
 * change the dialog state or hand off to onboarding navigation, which stores the chosen hearing
 * aid in the shared onboarding context before the connect screen.
 */
package com.privario.nucleussmart.hearingaid.viewmodel

import androidx.lifecycle.viewModelScope
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.HaScannedSystem
import com.privario.nucleussmart.hearingaid.OnBoardingContext
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger
import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingNavigation
import com.privario.nucleussmart.hearingaid.utils.isValidSide
import com.privario.nucleussmart.hearingaid.utils.rssi
import com.privario.nucleussmart.onboarding.model.DeviceItem
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.rx.updateState
import com.privario.sabretooth.util.DispatcherProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DefaultScanViewModel @Inject constructor(
    private val appConfiguration: ApplicationConfiguration,
    private val haManager: HaManager,
    private val navigation: HearingAidOnboardingNavigation,
    private val onBoardingContext: OnBoardingContext,
    private val dispatcherProvider: DispatcherProvider,
    private val analyticsLogger: HearingAidAnalyticsLogger
) : ScanViewModel() {

    /**
     * Holds the scan-start subscription; it is cleared when the shared stream ends, so a later
     * connection adds a fresh one.
     */
    private val disposables = CompositeDisposable()

    private val _dialogState = MutableStateFlow(CurrentDialog.NONE)
    override val dialogState: StateFlow<CurrentDialog> = _dialogState

    private val _scannedHearingDevices = MutableStateFlow<List<DeviceItem.HearingAidDeviceItem>>(emptyList())
    override val scannedHearingDevices: StateFlow<List<DeviceItem.HearingAidDeviceItem>> = _scannedHearingDevices

    private val _hasSelectableDevices = MutableStateFlow(false)
    override val hasSelectableDevices: StateFlow<Boolean> = _hasSelectableDevices

    init {
        // Unilateral systems carry the result of isValidSide against the paired locus, while both
        // sides of a Bilateral are built with false, and any other subtype throws.
        // replay(1).refCount() lets both collectors share one upstream and gives a late subscriber
        // the latest list.
        val scannedObservable = haManager
            .scannedSystemsObservable
            .distinctUntilChanged()
            .map { scannedList ->
                // Strongest signal first
                scannedList.scannedSystems.sortedByDescending { it.rssi }
                    .map { hearingAid ->
                        when (hearingAid) {
                            is HaScannedSystem.Unilateral -> DeviceItem.HearingAidDeviceItem.Unilateral.fromUnilateralScannedSystem(
                                hearingAid,
                                hearingAid.isValidSide(onBoardingContext.pairedLocus)
                            )
                            is HaScannedSystem.Bilateral -> DeviceItem.HearingAidDeviceItem.Bilateral(
                                DeviceItem.HearingAidDeviceItem.Unilateral.fromUnilateralScannedSystem(hearingAid.left, false),
                                DeviceItem.HearingAidDeviceItem.Unilateral.fromUnilateralScannedSystem(hearingAid.right, false)
                            )
                            else -> throw RuntimeException("This would normally be a sealed class, but cannot be made one because of an incompatibility with JavaDoc generation.")
                        }
                    }
            }
            .doOnSubscribe {
                // Because refCount shares the upstream, this runs once per connection, not once
                // per collector.
                disposables += haManager.startScan().subscribe()
            }
            .doFinally {
                // Runs on termination or when the last subscriber leaves: the start subscription
                // is dropped first, then stopScan is fired without keeping its subscription.
                disposables.clear()
                haManager.stopScan().subscribe()
            }
            .replay(1)
            .refCount()

        scannedObservable.updateState(_scannedHearingDevices, viewModelScope)

        // One unsupported item plus one supported, current item gives true; an empty scan gives
        // false.
        scannedObservable.map { devices ->
            devices.any { !it.isUnsupported() && !it.isOutdated }
        }.updateState(_hasSelectableDevices, viewModelScope)

        analyticsLogger.logDetectYourHearingAidScreen()
    }

    override fun dismissDialog() = _dialogState.update { CurrentDialog.NONE }

    override fun onRetry() {
        navigation.retryOnboarding()
    }

    /**
     * An incompatible device only opens the not-compatible dialog. A compatible one reaches the
     * connect screen only when allConnectible is true; otherwise the tap does nothing.
     */
    override fun onSelect(hearingAid: DeviceItem.HearingAidDeviceItem.Unilateral) {
        if (!hearingAid.isCompatible) {
            _dialogState.update { CurrentDialog.NOT_COMPATIBLE_DEVICE }

        } else if (hearingAid.allConnectible()) {
            onBoardingContext.selectedHearingAid = hearingAid
            navigation.showConnectScreen()
        }
    }

    /**
     * Skip navigation runs on the IO dispatcher. The analytics event below is logged at once, and
     * only when both the selected hearing aid's locus and its type are non-null.
     */
    override fun onSkip() {
        viewModelScope.launch(dispatcherProvider.IO) {
            onBoardingContext.isOnboardingSequence.let { navigation.skipOnboarding(it) }
        }

        onBoardingContext.selectedHearingAid?.locus
            ?.let { locus ->
                onBoardingContext.selectedHearingAidType?.let { hearingAidType ->
                    analyticsLogger.logPhysicalPresenceTestComplete(locus, hearingAidType)
                }
            }
    }

    /**
     * The dialog is closed before navigating to the compatibility link from the app configuration.
     */
    override fun viewCompatibility() {
        _dialogState.update { CurrentDialog.NONE }
        navigation.viewCompatibility(appConfiguration.urls.compatibility)
    }
}
