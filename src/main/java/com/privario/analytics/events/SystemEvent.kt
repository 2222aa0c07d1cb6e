/*
 * Names the system-level analytics events. Each constant's eventName is its fixed "System: "
 * string, not its constant name.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

internal enum class SystemEvent(override val eventName: String) : AnalyticsEvent {
    ENABLING_STREAMING("System: Enabling Streaming"),
    BLUETOOTH_STATE_CHANGED("System: Bluetooth State Changed"),
    LAST_SESSION_CRASHED("System: Last Session Crashed"),
    RESET_TO_CLINICIAN_SETTINGS("System: Reset To Clinician Settings"),
    LOG_OUT("System: Log Out"),
    APPLICATION_RUNNING_STATE_CHANGED("System: Application Running State Changed");
}
