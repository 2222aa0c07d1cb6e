package com.privario.nucleussmart.hearingaid

import com.privario.nucleussmart.hearingaid.model.UserAcknowledgement
import com.privario.nucleussmart.onboarding.model.DeviceItem
import com.privario.nucleussmart.onboarding.model.HearingAidType
import com.privario.nucleussmart.onboarding.model.HearingDevice
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

/**
 * Mutable state shared by the hearing aid pairing steps. selectedDevices is read-only because it
 * is derived from selectedHearingAid and selectedSoundProcessor, so callers change those two
 * instead.
 */
interface OnBoardingContext {

    /**
     * Indicates whether the "switch on" step has been completed.
     */
    var switchedOffAndOn: Boolean

    /**
     * The hearing aid type selected by the user.
     */
    var selectedHearingAidType: HearingAidType?

    /**
     * The discovered hearing aid that has been selected for re-pairing.
     */
    var selectedHearingAid: DeviceItem.HearingAidDeviceItem.Unilateral?

    /**
     * The selected sound processor for repair
     */
    var selectedSoundProcessor: HearingDevice.SoundProcessor?

    /**
     * The side which was paired.
     */
    var pairedLocus: Locus?

    /**
     * The devices selected by user during the repair. The [HearingDevice]s represent the same devices as [selectedHearingAid]
     * and [selectedSoundProcessor], just in a reusable format to use across the app.
     */
    val selectedDevices: BiPair.Nullable<HearingDevice>?

    /**
     * User acknowledgement
     */
    var userAcknowledgement: UserAcknowledgement

    /**
     * Is it an onboarding sequence setup
     */
    var isOnboardingSequence: Boolean

    /**
     * is selected hearing aid verified
     */
    var isVerified: Boolean

    /**
     * Resets the context.
     */
    fun reset()
}
