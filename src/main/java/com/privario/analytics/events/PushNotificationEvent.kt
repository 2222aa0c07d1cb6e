/*
 * Holds the single push notification event, named for an actioned notification.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

enum class PushNotificationEvent(override val eventName: String) : AnalyticsEvent {

    ACTIONED("Push Notification: Actioned")

}
