/*
 * Maps hearing-aid onboarding values onto analytics property values with stateless functions. Each
 * mapping names only some inputs and sends everything else to a fallback, so a new enum value
 * takes the fallback without any compile error.
 */
package com.privario.nucleussmart.hearingaid.analytics

import com.privario.analytics.properties.DeviceVerificationStageProperty
import com.privario.analytics.properties.FormFactorProperty
import com.privario.analytics.properties.PhysicalPresenceTestErrorProperty
import com.privario.analytics.properties.RechargeableProperty
import com.privario.analytics.properties.SingleSideProperty
import com.privario.lego.haapi.HaScannedSystem
import com.privario.nucleussmart.hearingaid.viewmodel.ConnectFailedReason
import com.privario.nucleussmart.onboarding.model.HearingAidType

object HearingAidAnalyticsMapper {

    /**
     * Switching on is STEP_1 and switching off is STEP_2.
     */
    fun mapToDeviceVerificationStageProperty(isSwitchingOn: Boolean): DeviceVerificationStageProperty =
        if (isSwitchingOn) DeviceVerificationStageProperty.STEP_1 else DeviceVerificationStageProperty.STEP_2

    fun mapToFormFactorProperty(hearingAidType: HearingAidType?): FormFactorProperty =
        when (hearingAidType) {
            // Both BTE types share one form factor, and null or any other type gives UNKNOWN.
            HearingAidType.RECHARGEABLE_BTE,
            HearingAidType.REPLACEABLE_BTE -> FormFactorProperty.BEHIND_THE_EAR
            else -> FormFactorProperty.UNKNOWN
        }

    fun mapToPhysicalPresenceTestErrorProperty(error: ConnectFailedReason): PhysicalPresenceTestErrorProperty =
        when (error) {
            ConnectFailedReason.CONNECTION_TIMEOUT -> PhysicalPresenceTestErrorProperty.PHYSICAL_PRESENCE_TEST_TIME_OUT
            else -> PhysicalPresenceTestErrorProperty.UNKNOWN_ERROR
        }

    /**
     * RechargeableProperty wraps a boolean, which is true only for RECHARGEABLE_BTE.
     */
    fun mapToRechargeableProperty(hearingAidType: HearingAidType): RechargeableProperty =
        RechargeableProperty(
            when (hearingAidType) {
                HearingAidType.RECHARGEABLE_BTE -> true
                else -> false
            }
        )

    fun mapToSingleSideProperty(locus: HaScannedSystem.Locus): SingleSideProperty =
        when (locus) {
            // Every locus other than Left, not only Right, is reported as RIGHT.
            HaScannedSystem.Locus.Left -> SingleSideProperty.LEFT
            else -> SingleSideProperty.RIGHT
        }
}
