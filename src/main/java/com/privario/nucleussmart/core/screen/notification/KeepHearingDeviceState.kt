/*
 * A two-argument function that returns the battery pair unchanged.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.model.BiPair

private object KeepHearingDeviceState : (BiPair.Nullable<HearingDeviceBatteryState>, ApplicationState) -> BiPair.Nullable<HearingDeviceBatteryState> {
    override fun invoke(state: BiPair.Nullable<HearingDeviceBatteryState>,
                        applicationState: ApplicationState): BiPair.Nullable<HearingDeviceBatteryState> {
        // applicationState is never read, so the result is always the same instance that was
        // passed in.
        return state
    }
}
