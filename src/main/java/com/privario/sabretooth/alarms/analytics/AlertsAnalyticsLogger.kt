/*
 * Contract for logging analytics events when an alarm is raised or resolved.
 */
package com.privario.sabretooth.alarms.analytics

import com.privario.sabretooth.alarms.model.Alarm

interface AlertsAnalyticsLogger {
    fun logAlertRaised(alarm: Alarm)
    fun logAlertResolved(alarm: Alarm)
}
