package com.privario.nucleussmart.controls.model

import com.privario.lego.haapi.HaAlarm

/**
 * The state of a Hearing Aid.
 */
data class HearingAidState(

    /**
     * Whether this HA part is currently connected.
     */
    val isConnected: Boolean,

    /**
     * The alarms that are currently active for the given HA part.
     */
    val alarms: Set<HaAlarm>

) {
    /**
     * True exactly when partState is NORMAL.
     */
    val isNormal = isConnected && alarms.isEmpty()

    val isDisabled = !isConnected

    private val hasAlarms = alarms.isNotEmpty()

    /**
     * Disabled is checked first, so a disconnected part with alarms is DISABLED, not ALERT.
     */
    val partState = when {
        isDisabled -> HearingDevicePartState.DISABLED
        hasAlarms -> HearingDevicePartState.ALERT
        else -> HearingDevicePartState.NORMAL
    }

    companion object {
        /**
         * A connected part with no alarms.
         */
        val Normal = HearingAidState(isConnected = true, alarms = emptySet())
    }
}
