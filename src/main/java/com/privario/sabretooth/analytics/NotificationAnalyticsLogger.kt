/*
 * Sends notification events to an `AnalyticsAdapter`. Each event carries one property, which
 * `NotificationAnalyticsMapper` builds from the notification type or push category.
 */
package com.privario.sabretooth.analytics

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.events.PushNotificationEvent
import com.privario.analytics.remote_care_events.RemoteCheckEvent
import com.privario.atlas.notifications.PushCategory
import com.privario.atlas.notifications.PushLocalisationKey
import com.privario.sabretooth.model.NotificationType
import com.privario.sabretooth.util.analytics.AnalyticsAdapter

class NotificationAnalyticsLogger(private val adapter: AnalyticsAdapter) {
    /**
     * Log a notification shown event.
     */
    fun logNotificationShow(type: NotificationType) {
        // The mapped type property is passed straight to the adapter with no null check in this
        // method.
        adapter.logEvent(
            RemoteCheckEvent.NOTIFICATION,
            NotificationAnalyticsMapper.mapToRemoteCheckNotificationTypeProperty(type)
        )
    }

    /**
     * Log a push notification actioned event. Nothing is logged when the notification type can't be mapped.
     */
    fun logPushNotificationActioned(category: PushCategory, bodyKey: PushLocalisationKey.BodyKey? = null) {
        // The `?: return` inside the argument list leaves the method before `logEvent` runs. The
        // one-element array is spread into the adapter's vararg parameter. When `bodyKey` is left
        // out, the mapper receives null for it.
        adapter.logEvent(
            PushNotificationEvent.ACTIONED,
            *arrayOf<AnalyticsProperty<*>>(
                NotificationAnalyticsMapper.mapToPushNotificationTypeProperty(category, bodyKey) ?: return
            )
        )
    }
}
