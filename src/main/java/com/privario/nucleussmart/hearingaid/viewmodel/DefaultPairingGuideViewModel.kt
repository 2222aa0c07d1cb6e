package com.privario.nucleussmart.hearingaid.viewmodel

import androidx.compose.runtime.saveable.Saver
import androidx.lifecycle.viewModelScope
import com.privario.lego.haapi.HaScannedSystem
import com.privario.nucleussmart.hearingaid.OnBoardingContext
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger
import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingNavigation
import com.privario.nucleussmart.onboarding.model.HearingAidType
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.hearingaid.haLocus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The default [PairingGuideViewModel] implementation.
 *
 * This view model handles navigation through the hearing aid pairing guide.
 *
 */
class DefaultPairingGuideViewModel @Inject constructor(
    private val navigation: HearingAidOnboardingNavigation,
    private val onBoardingContext: OnBoardingContext,
    private val appConfiguration: ApplicationConfiguration,
    private val dispatcherProvider: DispatcherProvider,
    private val analyticsLogger: HearingAidAnalyticsLogger
) : PairingGuideViewModel() {

    // Saves the current step id and restores it into this view model's step flow
    override val saver: Saver<StateFlow<GuideStep>, Int> = Saver(
        save = { it.value.id },
        restore = { id ->
            _guideStep.update { GuideStep.fromId(id) }
            guideStep
        }
    )

    /**
     * Starts past type selection when the shared onboarding context already holds a type.
     */
    private val _guideStep: MutableStateFlow<GuideStep> = MutableStateFlow(
        if (onBoardingContext.selectedHearingAidType == null) {
            GuideStep.SELECT_TYPE
        } else {
            GuideStep.SWITCH_OFF
        }
    )

    /**
     * The current pairing step.
     */
    override val guideStep: StateFlow<GuideStep> = _guideStep

    /**
     * The locus opposite to the already paired one, if known.
     */
    override val locus: HaScannedSystem.Locus? = onBoardingContext.pairedLocus?.opposite?.haLocus

    /**
     * The selected hearing aid type.
     */
    override val selectedType: HearingAidType?
        get() = onBoardingContext.selectedHearingAidType

    /**
     * This must stay below the step properties: the collector starts on viewModelScope's immediate
     * main dispatcher and reads guideStep straight away.
     */
    init {
        logDeviceSetupScreenAnalyticsEvents()
    }

    /**
     * Navigate to the previous pairing step.
     */
    override fun onBack() {
        when (guideStep.value) {
            // Type selection is the first step, so back leaves onboarding altogether.
            GuideStep.SELECT_TYPE -> navigation.exitOnboarding()
            GuideStep.SWITCH_OFF -> onReselectType() // reselection of hearing aid type
            GuideStep.SWITCH_ON -> _guideStep.update { GuideStep.SWITCH_OFF } // retry turning off then on again
            else -> {}
        }
    }

    /**
     * Navigate to the next pairing step.
     */
    override fun onContinue(currentGuideStep: GuideStep) {
        // Branches on the step passed in by the caller, not on guideStep.value.
        if (currentGuideStep == GuideStep.SWITCH_OFF) {
            // An explicit restart is required if they've gone off & on before this point
            onBoardingContext.switchedOffAndOn = false
            _guideStep.update { GuideStep.SWITCH_ON }
        } else {
            // They've gone off & on before, or just completing off/on guide, so don't need to restart & show this
            // anymore
            onBoardingContext.switchedOffAndOn = true
            navigation.showScanScreen()
        }
    }

    /**
     * Reselect the type of hearing aid because it was selected incorrectly.
     */
    override fun onReselectType() {
        // Clearing the shared type means a view model created later also starts at type selection.
        onBoardingContext.selectedHearingAidType = null
        _guideStep.update { GuideStep.SELECT_TYPE }
    }

    /**
     * Skip the pairing step.
     */
    override fun onSkip() {
        analyticsLogger.logDeviceSetupSkipped()
        // Skipping runs on the IO dispatcher and is cancelled if the view model is cleared first.
        viewModelScope.launch(dispatcherProvider.IO) {
            navigation.skipOnboarding(onBoardingContext.isOnboardingSequence)
        }
    }

    /**
     * Update the pairing step with the provided [type] of hearing aid being paired.
     */
    override fun onTypeSelected(type: HearingAidType) {
        analyticsLogger.logHearingAidTypeSelection(type)
        // The type goes into the shared context before the step changes, matching how the initial
        // step is chosen.
        onBoardingContext.selectedHearingAidType = type
        _guideStep.update { GuideStep.SWITCH_OFF }
    }

    /**
     * Browse to the hearing aid compatibility page.
     */
    override fun onViewCompatibility() {
        navigation.viewCompatibility(appConfiguration.urls.compatibility)
    }

    /**
     * Browse to the pairing guide page.
     */
    override fun onViewPairingGuide() {
        navigation.viewPairingGuide(appConfiguration.urls.pairingGuide)
    }

    /**
     * Restart the pairing operation.
     */
    override fun setRestart() {
        // Only a switch-on screen reached after an earlier off/on cycle is sent back; clearing the
        // flag keeps later calls from restarting again.
        if (guideStep.value == GuideStep.SWITCH_ON && onBoardingContext.switchedOffAndOn) {
            onBoardingContext.switchedOffAndOn = false
            _guideStep.update { GuideStep.SWITCH_OFF }
        }
    }

    private fun logDeviceSetupScreenAnalyticsEvents() {
        viewModelScope.launch {
            // StateFlow replays its current value, so the opening screen is logged once on
            // creation; setting the same step again emits nothing and logs nothing.
            guideStep.collect { step ->
                when (step) {
                    GuideStep.SELECT_TYPE -> analyticsLogger.logDetectYourHearingAidScreen()
                    GuideStep.SWITCH_OFF -> analyticsLogger.logTurnOffYourHearingAidScreen()
                    GuideStep.SWITCH_ON -> analyticsLogger.logTurnOnYourHearingAidScreen()
                    else -> { /* Not needed to log */
                    }
                }
            }
        }
    }
}
