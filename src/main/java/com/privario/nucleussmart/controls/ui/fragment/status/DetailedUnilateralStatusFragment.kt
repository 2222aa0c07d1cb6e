/*
 * Supplies the single-side layout to BaseDetailedStatusFragment, with unilateral laterality and
 * one set of status views taken from the unilateral binding.
 */
package com.privario.nucleussmart.controls.ui.fragment.status

import com.privario.nucleussmart.controls.databinding.FragmentProcessorStatusUnilateralBinding
import com.privario.nucleussmart.controls.ui.view.status.StatusItem
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper

class DetailedUnilateralStatusFragment : BaseDetailedStatusFragment() {

    override val laterality = Laterality.Companion.Unilateral()

    override val bindingWrapper = ViewBindingWrapper(FragmentProcessorStatusUnilateralBinding::inflate)

    /**
     * Locus.map builds one entry per locus, and every entry points at the same binding views. The
     * hearing-aid view is null because this layout has none.
     */
    override val views: BiPair<LocusDetailedViews> get() = Locus.map {
        val binding = bindingWrapper.requireBinding()
        LocusDetailedViews(
            it,
            binding.batteryLevels.batteryLevel,
            binding.batteryLevels.smartImplantBatteryLevel,
            binding.audioLevel,
            binding.processorStatus,
            null,
        )
    }

    /**
     * Same order as the bilateral list, but with one side only and no hearing-aid status.
     */
    override val introItems: List<StatusItem> get() {
        val binding = bindingWrapper.requireBinding()
        return listOf(
            binding.processorStatus,
            binding.batteryLevels.batteryLevel,
            binding.batteryLevels.smartImplantBatteryLevel,
            binding.audioLevel,
        )
    }

    companion object {
        fun newInstance(): DetailedUnilateralStatusFragment = DetailedUnilateralStatusFragment()
    }
}
