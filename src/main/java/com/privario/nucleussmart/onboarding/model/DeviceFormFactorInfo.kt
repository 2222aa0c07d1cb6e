/*
 * Gives each device form factor a drawable and a title string resource for display. Sound
 * processors and hearing aids sit in separate sealed branches, so a `when` over either branch
 * alone is exhaustive.
 */
package com.privario.nucleussmart.onboarding.model

import com.privario.nucleussmart.onboarding.R

internal sealed class DeviceFormFactorInfo {
    /**
     * Drawable id from this module's own R class.
     */
    abstract val imageId: Int
    /**
     * String id; every subclass takes it from the shared resources R class, not this module's.
     */
    abstract val titleId: Int

    /**
     * Callers can accept only this branch to rule out hearing aid form factors.
     */
    sealed class SoundProcessorFormFactorInfo : DeviceFormFactorInfo() {
        data object Bte : SoundProcessorFormFactorInfo() {
            override val imageId: Int
                get() = R.drawable.ic_sp_bte_small_with_padding
            override val titleId: Int
                get() = com.privario.nucleussmart.sharedresources.R.string.processor_onboarding_guide_type_bte
        }

        data object Ote : SoundProcessorFormFactorInfo() {
            override val imageId: Int
                get() = R.drawable.ic_sp_ote_small_with_padding
            override val titleId: Int
                get() = com.privario.nucleussmart.sharedresources.R.string.processor_onboarding_guide_type_ote
        }
    }

    sealed class HearingAidFormFactorInfo : DeviceFormFactorInfo() {
        data object RechargeableBte : HearingAidFormFactorInfo() {
            override val imageId: Int
                get() = R.drawable.ic_ha_type_rechargeable_bte
            override val titleId: Int
                get() = com.privario.nucleussmart.sharedresources.R.string.hearing_aid_onboarding_guide_type_rechargeable_bte
        }

        data object ReplaceableBte : HearingAidFormFactorInfo() {
            override val imageId: Int
                get() = R.drawable.ic_ha_type_replaceable
            override val titleId: Int
                get() = com.privario.nucleussmart.sharedresources.R.string.hearing_aid_onboarding_guide_type_replaceable
        }
    }
}
