/*
 * Converts an instrument state to an optional hearing-aid battery state.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.lego.haapi.HaInstrumentState
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toOption

internal object HearingAidStateToBattery : (HaInstrumentState) -> Option<HearingAidBatteryState> {
    override fun invoke(state: HaInstrumentState): Option<HearingAidBatteryState> {
        // When hearingAid is present it is wrapped in HearingAidBatteryState; when it is null the
        // result is an empty Option, not null.
        return state.hearingAid?.let(::HearingAidBatteryState).toOption()
    }
}
