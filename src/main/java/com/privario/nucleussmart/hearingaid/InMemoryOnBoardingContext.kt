/*
 * Holds the onboarding selections in one process-wide object, so every caller shares the same
 * state until reset() clears part of it. Assigning selectedHearingAid also sets
 * userAcknowledgement back to NONE, and selectedDevices is rebuilt on each read from the selected
 * hearing aid and sound processor.
 */
package com.privario.nucleussmart.hearingaid

import com.privario.lego.haapi.HaScannedSystem
import com.privario.nucleussmart.hearingaid.model.UserAcknowledgement
import com.privario.nucleussmart.onboarding.model.DeviceItem
import com.privario.nucleussmart.onboarding.model.HearingAidType
import com.privario.nucleussmart.onboarding.model.HearingDevice
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

object InMemoryOnBoardingContext : OnBoardingContext {

    override var selectedHearingAidType: HearingAidType? = null

    override var switchedOffAndOn: Boolean = false

    override val selectedDevices: BiPair.Nullable<HearingDevice>?
        get() = selectedHearingAid?.run {
            // Falls back to the device name when it has no model.
            val hearingAid = HearingDevice.HearingAid(model ?: name)
            val pair: Pair<HearingDevice?, HearingDevice?> =
                if (locus == HaScannedSystem.Locus.Left) hearingAid to selectedSoundProcessor
                else selectedSoundProcessor to hearingAid
            BiPair.Nullable(pair.first, pair.second)
        }

    override var selectedHearingAid: DeviceItem.HearingAidDeviceItem.Unilateral? = null
        set(device) {
            // Any assignment resets the acknowledgement, including null or the same device again.
            field = device
            userAcknowledgement = UserAcknowledgement.NONE
        }
    override var selectedSoundProcessor: HearingDevice.SoundProcessor? = null
    override var pairedLocus :Locus? = null

    override var userAcknowledgement = UserAcknowledgement.NONE

    override var isVerified :Boolean = false

    /**
     * Leaves selectedSoundProcessor, pairedLocus and isOnboardingSequence as they are.
     */
    override fun reset() {
        selectedHearingAidType = null
        switchedOffAndOn = false
        selectedHearingAid = null
        isVerified = false
        userAcknowledgement = UserAcknowledgement.NONE
    }

    override var isOnboardingSequence :Boolean = false
}
