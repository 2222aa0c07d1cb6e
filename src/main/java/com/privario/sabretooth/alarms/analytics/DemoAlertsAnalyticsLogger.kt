/*
 * Alert logger whose methods do nothing, so no alert analytics are ever sent through it.
 */
package com.privario.sabretooth.alarms.analytics

import com.privario.sabretooth.alarms.model.Alarm

class DemoAlertsAnalyticsLogger: AlertsAnalyticsLogger {
    override fun logAlertRaised(alarm: Alarm) {
        // no-op
    }

    override fun logAlertResolved(alarm: Alarm) {
        // no-op
    }
}
