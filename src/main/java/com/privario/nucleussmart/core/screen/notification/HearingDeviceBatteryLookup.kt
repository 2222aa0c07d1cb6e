/*
 * For a given locus, returns that side's processor battery state when its Option is Just.
 * Otherwise it returns the hearing-aid state, and null when neither is present.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.Option

internal class HearingDeviceBatteryLookup(private val processorsState: BiPair<Option<ProcessorBatteryState>>,
                                         private val haState: Option<HearingAidBatteryState>) : (Locus) -> HearingDeviceBatteryState? {
    override fun invoke(locus: Locus): HearingDeviceBatteryState? {
        // The processor always wins. haState is the same for every locus, so each side without a
        // processor falls back to the same hearing-aid value. If both are empty, the result is
        // null.
        return (processorsState[locus] as? Option.Just<ProcessorBatteryState>) // We have a processor
                ?.value
                ?: (haState as? Option.Just<HearingAidBatteryState>) // We have a HA
                        ?.value
    }
}
