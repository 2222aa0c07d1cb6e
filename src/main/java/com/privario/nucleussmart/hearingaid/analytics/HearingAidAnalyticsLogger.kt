/*
 * Turns onboarding screen views and hearing-aid physical presence test results into analytics
 * events. Screen events go straight to the AnalyticsAdapter without properties. Presence test
 * events are built from the locus and hearing aid type through HearingAidAnalyticsMapper and
 * handed to OnboardingCommonAnalyticsLogger, always with the device type set to HEARING_AID. A
 * null locus or type gives a null side or rechargeable property, while the form factor turns a
 * null type into UNKNOWN.
 */
package com.privario.nucleussmart.hearingaid.analytics

import com.privario.analytics.events.DeviceSetupEvent
import com.privario.analytics.properties.DeviceVerificationStageProperty
import com.privario.analytics.properties.HearingDeviceTypeProperty
import com.privario.lego.haapi.HaScannedSystem
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsMapper.mapToDeviceVerificationStageProperty
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsMapper.mapToFormFactorProperty
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsMapper.mapToPhysicalPresenceTestErrorProperty
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsMapper.mapToRechargeableProperty
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsMapper.mapToSingleSideProperty
import com.privario.nucleussmart.hearingaid.viewmodel.ConnectFailedReason
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger
import com.privario.nucleussmart.onboarding.model.HearingAidType
import com.privario.sabretooth.util.analytics.AnalyticsAdapter

class HearingAidAnalyticsLogger(
    private val adapter: AnalyticsAdapter,
    private val onboardingCommonAnalyticsLogger: OnboardingCommonAnalyticsLogger,
) {
    fun logConnectingToHearingAidScreen() {
        adapter.logEvent(DeviceSetupEvent.CONNECTING_TO_THE_HEARING_AID_SCREEN)
    }

    fun logDetectYourHearingAidScreen() {
        adapter.logEvent(DeviceSetupEvent.DETECT_YOUR_HEARING_AID_SCREEN)
    }

    fun logDeviceSetupSkipped() {
        adapter.logEvent(DeviceSetupEvent.DEVICE_SETUP_SKIPPED)
    }

    /**
     * Only the rechargeable flag is sent for the type: true for RECHARGEABLE_BTE, false for every
     * other type.
     */
    fun logHearingAidTypeSelection(hearingAidType: HearingAidType) {
        adapter.logEvent(
            DeviceSetupEvent.HEARING_AID_TYPE_SELECTION,
            mapToRechargeableProperty(hearingAidType)
        )
    }

    fun logPairedHearingAidScreen() {
        adapter.logEvent(DeviceSetupEvent.PAIRED_HEARING_AID_SCREEN)
    }

    fun logPhysicalPresenceTestComplete(
        locus: HaScannedSystem.Locus?,
        hearingAidType: HearingAidType?,
    ) {
        // Completion goes through the same common call as the stage events, with the stage fixed
        // to COMPLETE.
        onboardingCommonAnalyticsLogger.logPhysicalPresenceTest(
            locus?.let { mapToSingleSideProperty(it) },
            HearingDeviceTypeProperty.HEARING_AID,
            mapToFormFactorProperty(hearingAidType),
            hearingAidType?.let { mapToRechargeableProperty(it) },
            DeviceVerificationStageProperty.COMPLETE
        )
    }

    fun logPhysicalPresenceTestError(
        locus: HaScannedSystem.Locus?,
        hearingAidType: HearingAidType?,
        error: ConnectFailedReason,
    ) {
        // The error property comes first. Only CONNECTION_TIMEOUT is reported as a time-out, and
        // every other reason becomes UNKNOWN_ERROR.
        onboardingCommonAnalyticsLogger.logPhysicalPresenceTestError(
            mapToPhysicalPresenceTestErrorProperty(error),
            locus?.let { mapToSingleSideProperty(it) },
            HearingDeviceTypeProperty.HEARING_AID,
            mapToFormFactorProperty(hearingAidType),
            hearingAidType?.let { mapToRechargeableProperty(it) },
        )
    }

    /**
     * Unlike the other presence test methods, this one takes no nulls. For example, Left with
     * switching off and REPLACEABLE_BTE logs LEFT, BEHIND_THE_EAR, rechargeable false and STEP_2.
     */
    fun logPhysicalPresenceTestStage(
        locus: HaScannedSystem.Locus,
        isSwitchingOn: Boolean,
        hearingAidType: HearingAidType
    ) {
        onboardingCommonAnalyticsLogger.logPhysicalPresenceTest(
            mapToSingleSideProperty(locus),
            HearingDeviceTypeProperty.HEARING_AID,
            mapToFormFactorProperty(hearingAidType),
            mapToRechargeableProperty(hearingAidType),
            mapToDeviceVerificationStageProperty(isSwitchingOn)
        )
    }

    fun logPhysicalPresenceTestSuccess(
        locus: HaScannedSystem.Locus?,
        hearingAidType: HearingAidType?,
    ) {
        // The success event carries no verification stage property.
        onboardingCommonAnalyticsLogger.logPhysicalPresenceTestSuccess(
            locus?.let { mapToSingleSideProperty(it) },
            HearingDeviceTypeProperty.HEARING_AID,
            mapToFormFactorProperty(hearingAidType),
            hearingAidType?.let { mapToRechargeableProperty(it) },
        )
    }

    fun logTurnOffYourHearingAidScreen() {
        adapter.logEvent(DeviceSetupEvent.TURN_OFF_HEARING_AID_SCREEN)
    }

    fun logTurnOnYourHearingAidScreen() {
        adapter.logEvent(DeviceSetupEvent.TURN_ON_HEARING_AID_SCREEN)
    }
}
