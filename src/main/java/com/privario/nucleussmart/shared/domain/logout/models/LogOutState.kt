/*
 * Models what a logout reports: in progress, completed with unpair results, or stopped on a
 * pre-logout check.
 */
package com.privario.nucleussmart.shared.domain.logout.models

import com.privario.analytics.properties.SideProperty

public sealed interface LogOutState {
    public data object LogOutInProgress : LogOutState
    public data class LogOutCompleted(val numberOfStreamingDevices: Int, val unpairedSide: SideProperty?) :
        LogOutState

    public data class RunningPreLogoutCheck(val check: PreLogoutCheck) : LogOutState
}
