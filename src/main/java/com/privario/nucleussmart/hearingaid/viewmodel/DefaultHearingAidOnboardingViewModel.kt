/*
 * Drives hearing-aid onboarding by turning navigation events into either an in-app screen state or
 * an external action for the UI to consume. On creation it reads the paired sound processors from
 * the connected service into the shared onboarding context. It then starts two coroutines on the
 * IO dispatcher: one maps navigation events onto the two state flows, and the other routes a
 * Bluetooth-disabled error back through navigation. UI calls such as exit, retry and showing the
 * guide go straight to the navigation object, while the setters write into the onboarding context.
 */
package com.privario.nucleussmart.hearingaid.viewmodel

import androidx.lifecycle.viewModelScope

import com.privario.common.util.SLog
import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.core.model.ErrorState
import com.privario.nucleussmart.hearingaid.OnBoardingContext
import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingNavigation
import com.privario.nucleussmart.hearingaid.navigation.Navigation
import com.privario.nucleussmart.hearingaid.ui.OnboardingScreen
import com.privario.nucleussmart.onboarding.model.HearingDevice
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.DispatcherProvider

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

/**
 * Holds no onboarding data itself: choices made here are written into the injected onboarding
 * context, and every screen change comes from the injected navigation flow.
 */
class DefaultHearingAidOnboardingViewModel(
    dispatcherProvider: DispatcherProvider,
    override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    haManager: HaManager,
    private val navigation: HearingAidOnboardingNavigation,
    private val onBoardingContext: OnBoardingContext,
    private val errorStateObservable: Observable<ErrorState>,
) : HearingAidOnboardingViewModel(),
    BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

    /**
     * distinctUntilChanged compares whole API states before they are mapped to names, and
     * observers receive the names on the IO scheduler.
     */
    override val stateObservable: Observable<String> = haManager.apiStateObservable
        .distinctUntilChanged()
        .map { it.state.name }
        .observeOn(Schedulers.io())

    /**
     * Null until the first screen event arrives; its current value decides whether the next screen
     * counts as a backward move.
     */
    private val _screenFlow = MutableStateFlow<Screen?>(null)
    override val screenFlow = _screenFlow.asStateFlow()

    /**
     * Starts null, and clearExternalFlow sets it back to null after the UI handles an action.
     */
    private val _externalFlow = MutableStateFlow<External?>(null)
    override val externalFlow = _externalFlow.asStateFlow()

    init {
        // Select the model of the first paired processor that reports one
        service
            .map { it.pairedConnectors.firstNotNullOf { connector -> connector.processorModel } }
            .subscribe(
                {
                    // If no paired connector reports a model, firstNotNullOf throws, and the error
                    // handler logs instead, leaving the selected processor unchanged.
                    onBoardingContext.selectedSoundProcessor = HearingDevice.SoundProcessor(it, false)
                },
                { SLog.e("Cannot onboard hearing aid when there are no paired sound processor: %s", it) }
            )
        // The hearing aid goes on the side opposite the single paired processor (the pairing guide,
        // scan and connect read this side)
        service
            .map { it.pairedConnectors.single().locus }
            .subscribe(
                { onBoardingContext.pairedLocus = it },
                { SLog.e("Cannot onboard hearing aid without exactly one paired sound processor: %s", it) }
            )

        viewModelScope.launch(dispatcherProvider.IO) {
            navigation.navigationFlow.collect { navigation ->
                when (navigation) {
                    // Screen events replace screenFlow through toScreen, so each one also records
                    // its direction relative to the previous screen.
                    Navigation.PairingGuide -> _screenFlow.update { toScreen(OnboardingScreen.PAIRING_GUIDE) }
                    is Navigation.Scan -> _screenFlow.update { toScreen(OnboardingScreen.SCAN) }
                    is Navigation.Connect -> _screenFlow.update { toScreen(OnboardingScreen.CONNECT) }
                    Navigation.Complete -> _screenFlow.update { toScreen(OnboardingScreen.FINISH) }
                    // External events go to externalFlow unchanged, apart from URL events, which
                    // carry their url along.
                    Navigation.OnboardingNextStep -> _externalFlow.update { External.OnboardingNextStep }
                    Navigation.Exit -> _externalFlow.update { External.Exit }
                    is Navigation.OpenUrl -> _externalFlow.update { External.Url.OpenUrl(navigation.url) }
                    is Navigation.ShareUrl -> _externalFlow.update { External.Url.ShareUrl(navigation.url) }
                    is Navigation.BluetoothDisabled -> _screenFlow.update { toScreen(OnboardingScreen.BLUETOOTH_DISABLED) }
                    else -> {}
                }
            }
        }
        // Only BLUETOOTH_DISABLED is acted on; every other error state is dropped.
        viewModelScope.launch(dispatcherProvider.IO) {
            errorStateObservable
                .asFlow()
                .collect { state ->
                    if (state == ErrorState.BLUETOOTH_DISABLED) {
                        navigation.showBluetoothDisabledError()
                    }
                }
        }
    }

    /**
     * The flag is true when the new screen's backStackOrder is lower than the current one's. For
     * example, moving from order 3 to order 1 gives true, while moving from 1 to 3 gives false.
     * With no current screen, -1 stands in for the current order.
     */
    private fun toScreen(onboardingScreen: OnboardingScreen) = Screen(
        onboardingScreen,
        (screenFlow.value?.screen?.backStackOrder ?: -1) > onboardingScreen.backStackOrder
    )

    /**
     * Resets the shared onboarding context before clearing navigation.
     */
    override fun clear() {
        onBoardingContext.reset()
        navigation.clear()
    }

    /**
     * Resetting to null lets the UI see the same External value again later, since a state flow
     * does not re-emit a value equal to its current one.
     */
    override fun clearExternalFlow() {
        _externalFlow.update { null }
    }

    override fun exitOnboarding() {
        navigation.exitOnboarding()
    }

    override fun retryOnboarding() {
        navigation.retryOnboarding()
    }

    override fun setIsOnboardingSequence(isOnboardingSequence: Boolean) {
        onBoardingContext.isOnboardingSequence = isOnboardingSequence
    }

    /**
     * Writes the same field as the pairedLocus subscription in init, so whichever runs last
     * decides the side.
     */
    override fun setLocus(pairedLocus: Locus) {
        onBoardingContext.pairedLocus = pairedLocus
    }

    override fun showGuideScreen() {
        navigation.showPairingGuideScreen()
    }
}
