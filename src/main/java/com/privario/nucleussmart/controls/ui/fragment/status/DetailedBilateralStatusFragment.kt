/*
 * Supplies the two-sided layout to BaseDetailedStatusFragment. It declares bilateral laterality
 * and inflates the bilateral binding. It then maps each side's battery, implant battery, audio,
 * processor and hearing-aid views to a LocusDetailedViews for Locus.LEFT and Locus.RIGHT.
 */
package com.privario.nucleussmart.controls.ui.fragment.status

import com.privario.nucleussmart.controls.databinding.FragmentProcessorStatusBilateralBinding
import com.privario.nucleussmart.controls.ui.view.status.StatusItem
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper

class DetailedBilateralStatusFragment : BaseDetailedStatusFragment() {

    override val laterality = Laterality.Bilateral(true)

    override val bindingWrapper = ViewBindingWrapper(FragmentProcessorStatusBilateralBinding::inflate)

    /**
     * Rebuilt from the binding on every read. Because requireBinding is used, it may only be read
     * while the fragment's view exists. The first element of the pair is the left side and the
     * second is the right.
     */
    override val views: BiPair<LocusDetailedViews> get() {
        val binding = bindingWrapper.requireBinding()
        return BiPair(
            LocusDetailedViews(
                Locus.LEFT,
                binding.batteryLevelsLeft.batteryLevel,
                binding.batteryLevelsLeft.smartImplantBatteryLevel,
                binding.audioLevelLeft,
                binding.processorStatusLeft,
                binding.hearingAidStatusLeft,
            ),
            LocusDetailedViews(
                Locus.RIGHT,
                binding.batteryLevelsRight.batteryLevel,
                binding.batteryLevelsRight.smartImplantBatteryLevel,
                binding.audioLevelRight,
                binding.processorStatusRight,
                binding.hearingAidStatusRight,
            ),
        )
    }

    /**
     * Lists the left side before the right. Within each side, processor and hearing-aid status
     * come before the battery and audio levels, which differs from the argument order used in
     * views.
     */
    override val introItems: List<StatusItem> get() {
        val binding = bindingWrapper.requireBinding()
        return listOf(
            binding.processorStatusLeft,
            binding.hearingAidStatusLeft,
            binding.batteryLevelsLeft.batteryLevel,
            binding.batteryLevelsLeft.smartImplantBatteryLevel,
            binding.audioLevelLeft,
            binding.processorStatusRight,
            binding.hearingAidStatusRight,
            binding.batteryLevelsRight.batteryLevel,
            binding.batteryLevelsRight.smartImplantBatteryLevel,
            binding.audioLevelRight,
        )
    }

    companion object {
        fun newInstance(): DetailedBilateralStatusFragment = DetailedBilateralStatusFragment()
    }
}
