/*
 * Lists the two alert events, raised and resolved, each with its prefixed event name string.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

enum class AlertsEvent(override val eventName: String) : AnalyticsEvent {

    ALERT_RESOLVED("Alerts: Alert Resolved"),
    ALERT_RAISED("Alerts: Alert Raised")

}
