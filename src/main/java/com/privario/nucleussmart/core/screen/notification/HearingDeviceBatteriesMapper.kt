/*
 * Merges the per-side processor battery options with one optional hearing-aid battery. The result
 * is a nullable per-side pair of hearing device battery states.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.Option

internal object HearingDeviceBatteriesMapper : (BiPair<Option<ProcessorBatteryState>>, Option<HearingAidBatteryState>) -> BiPair.Nullable<HearingDeviceBatteryState> {
    override fun invoke(processorsState: BiPair<Option<ProcessorBatteryState>>,
                        haState: Option<HearingAidBatteryState>): BiPair.Nullable<HearingDeviceBatteryState> {
        // HearingDeviceBatteryLookup, a (Locus) -> state function, is passed to Locus.mapNullable
        // to build the pair.
        return Locus.mapNullable(HearingDeviceBatteryLookup(processorsState, haState))
    }
}
