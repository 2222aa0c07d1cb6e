/*
 * Turns pairing and device-setup steps into analytics events. Screen views and the form factor
 * choice go straight to the AnalyticsAdapter. Physical presence test outcomes are passed to the
 * onboarding common logger, and the demo-mode switch is passed to the common logger. Before
 * delegating, each method turns the domain values into analytics properties through
 * PairingAnalyticsMapper. Sound processor is always given as the device type. The class keeps no
 * state, so its methods can be called in any order.
 */
package com.privario.nucleussmart.pairing.analytics

import com.privario.analytics.events.DeviceSetupEvent
import com.privario.analytics.properties.DeviceVerificationStageProperty
import com.privario.analytics.properties.HearingDeviceTypeProperty
import com.privario.analytics.properties.RechargeableProperty
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger
import com.privario.nucleussmart.pairing.screen.PairingError
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest
import com.privario.sabretooth.analytics.analyticsSingleSideProperty
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import com.privario.spapi.model.SoundProcessor

/**
 * The suppression silences the lint rule against classes with many functions, since each tracked
 * screen or outcome has its own method.
 */
@Suppress("TooManyFunctions")
class PairingAnalyticsLogger(
    private val adapter: AnalyticsAdapter,
    private val nucleusSmartCommonAnalyticsLogger: NucleusSmartCommonAnalyticsLogger,
    private val onboardingCommonAnalyticsLogger: OnboardingCommonAnalyticsLogger,
) {

    /**
     * Screen events like this one carry no properties; each is a single logEvent call on the
     * adapter.
     */
    fun logConnectingToProcessorsScreen() =
        adapter.logEvent(DeviceSetupEvent.CONNECTING_TO_PROCESSORS_SCREEN)

    fun logDetectYourProcessorsScreen() =
        adapter.logEvent(DeviceSetupEvent.DETECT_YOUR_PROCESSORS_SCREEN)

    /**
     * The chosen form factor becomes a property through the mapper, so BTE is logged as
     * BEHIND_THE_EAR.
     */
    fun logDeviceSetupFormFactorSelected(formFactor: SoundProcessor.FormFactor) =
        adapter.logEvent(
            DeviceSetupEvent.PROCESSOR_FORM_FACTOR_SELECTION,
            PairingAnalyticsMapper.mapToFormFactorProperty(formFactor)
        )

    /**
     * Passes didComeFromDemo = false because this switch starts in pairing and leads into demo
     * mode.
     */
    fun logEnterDemoMode() =
        nucleusSmartCommonAnalyticsLogger.logApplicationModeChangedFromPairing(
            didComeFromDemo = false
        )

    fun logPairedProcessorsScreen() =
        adapter.logEvent(DeviceSetupEvent.PAIRED_PROCESSORS_SCREEN)

    /**
     * Sends the same event as logPhysicalPresenceTestStage, but with the stage fixed to COMPLETE
     * rather than mapped from a screen state.
     */
    fun logPhysicalPresenceTestComplete(
        locus: Locus,
        formFactor: SoundProcessor.FormFactor,
        isRechargeable: Boolean
    ) = onboardingCommonAnalyticsLogger.logPhysicalPresenceTest(
        side = locus.analyticsSingleSideProperty,
        deviceTypeProperty = HearingDeviceTypeProperty.SOUND_PROCESSOR,
        formFactorProperty = PairingAnalyticsMapper.mapToFormFactorProperty(formFactor),
        rechargeableProperty = RechargeableProperty(isRechargeable),
        deviceVerificationStageProperty = DeviceVerificationStageProperty.COMPLETE
    )


    /**
     * Every context value may be null here, since an error can happen before locus, form factor or
     * battery type is known. A null input becomes a null property through ?.let. The error itself
     * always gets a property; for example, PptTimeout is logged as
     * PHYSICAL_PRESENCE_TEST_TIME_OUT.
     */
    fun logPhysicalPresenceTestError(
        locus: Locus?,
        formFactor: SoundProcessor.FormFactor?,
        isRechargeable: Boolean?,
        error: PairingError,
    ) = onboardingCommonAnalyticsLogger.logPhysicalPresenceTestError(
        errorType = PairingAnalyticsMapper.mapToPhysicalPresenceTestErrorProperty(error),
        side = locus?.analyticsSingleSideProperty,
        deviceTypeProperty = HearingDeviceTypeProperty.SOUND_PROCESSOR,
        formFactorProperty = formFactor?.let { PairingAnalyticsMapper.mapToFormFactorProperty(it) },
        rechargeableProperty = isRechargeable?.let { RechargeableProperty(it) }
    )

    /**
     * Unlike the completion and stage events, a skip carries no verification stage property.
     */
    fun logPhysicalPresenceTestSkipped(
        locus: Locus,
        formFactor: SoundProcessor.FormFactor,
        isRechargeable: Boolean
    ) = onboardingCommonAnalyticsLogger.logPhysicalPresenceTestSkipped(
        side = locus.analyticsSingleSideProperty,
        deviceTypeProperty = HearingDeviceTypeProperty.SOUND_PROCESSOR,
        formFactorProperty = PairingAnalyticsMapper.mapToFormFactorProperty(formFactor),
        rechargeableProperty = RechargeableProperty(isRechargeable)
    )

    /**
     * The stage is mapped so that Step1 logs STEP_1 and any other screen state logs STEP_2.
     */
    fun logPhysicalPresenceTestStage(
        locus: Locus,
        formFactor: SoundProcessor.FormFactor,
        isRechargeable: Boolean,
        stage: PhysicalPresenceTest.ScreenState
    ) = onboardingCommonAnalyticsLogger.logPhysicalPresenceTest(
        side = locus.analyticsSingleSideProperty,
        deviceTypeProperty = HearingDeviceTypeProperty.SOUND_PROCESSOR,
        formFactorProperty = PairingAnalyticsMapper.mapToFormFactorProperty(formFactor),
        rechargeableProperty = RechargeableProperty(isRechargeable),
        deviceVerificationStageProperty = PairingAnalyticsMapper.mapToDeviceVerificationStageProperty(stage)
    )

    /**
     * Sent through its own delegate method, separate from the stage and completion events, with
     * the same side, device type, form factor and rechargeable properties.
     */
    fun logPhysicalPresenceTestSuccess(
        locus: Locus,
        formFactor: SoundProcessor.FormFactor,
        isRechargeable: Boolean
    ) = onboardingCommonAnalyticsLogger.logPhysicalPresenceTestSuccess(
        side = locus.analyticsSingleSideProperty,
        deviceTypeProperty = HearingDeviceTypeProperty.SOUND_PROCESSOR,
        formFactorProperty = PairingAnalyticsMapper.mapToFormFactorProperty(formFactor),
        rechargeableProperty = RechargeableProperty(isRechargeable)
    )

    fun logProcessorsDetectedScreen() =
        adapter.logEvent(DeviceSetupEvent.PROCESSORS_DETECTED_SCREEN)

    fun logSetUpYourProcessorScreen() =
        adapter.logEvent(DeviceSetupEvent.SET_UP_YOUR_PROCESSORS_SCREEN)

    fun logTurnOffProcessorsScreen() =
        adapter.logEvent(DeviceSetupEvent.TURN_OFF_PROCESSORS_SCREEN)

    fun logTurnOnProcessorsScreen() =
        adapter.logEvent(DeviceSetupEvent.TURN_ON_PROCESSORS_SCREEN)
}
