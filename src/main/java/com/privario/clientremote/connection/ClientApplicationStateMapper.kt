/*
 * Maps the app state and phone battery state to a SpapiClientApplicationState.
 */
package com.privario.clientremote.connection

import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.model.PhoneBatteryState
import com.privario.sabretooth.model.isCharging
import com.privario.spapi.SpapiClientApplicationState

internal object ClientApplicationStateMapper : (
    ApplicationState,
    PhoneBatteryState
) -> SpapiClientApplicationState {
    /**
     * Only the foreground flag and whether the battery status counts as charging carry over, in
     * that order.
     */
    override fun invoke(
        applicationState: ApplicationState,
        chargingState: PhoneBatteryState
    ): SpapiClientApplicationState = SpapiClientApplicationState(
        applicationState.isForeground,
        chargingState.batteryStatus.isCharging
    )
}
