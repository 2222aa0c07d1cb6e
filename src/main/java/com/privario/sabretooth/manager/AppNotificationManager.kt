package com.privario.sabretooth.manager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.privario.sabretooth.ui.notification.BaseNotification
import com.privario.sabretooth.ui.notification.NotificationIntent

/**
 * This class marks a Service for managing [BaseNotification]s throughout the app.
 */
interface AppNotificationManager {

    /**
     * This starts the notifications and begin listening for notification events.
     *
     * @see [stop]
     */
    fun start()

    /**
     * This stops the notifications and stop listening for notification events. This should be
     * called when notifications are no longer required.
     *
     * @see [start].
     */
    fun stop()

    /**
     * Notifies the related notifications of a configuration change.
     */
    fun onConfigurationChanged()

    /**
     * Publish notification for related subscribed notifications.
     *
     * @see BaseNotification#publishNotification
     */
    fun onSystemLocaleChanged()

    /**
     * This should publish notifications related to the notification action identified in [intent].
     *
     * @param context The [Context] the notification was called from.
     * @param intent The [Intent] called from a [BaseNotification].
     */
    fun onInterceptAction(context: Context, intent: Intent)

    /**
     * This will register a notification and start listen for notification events.
     *
     * @param notification The notification to register.
     *
     * @see BaseNotification#start
     */
    fun registerNotification(notification: BaseNotification)

    /**
     * This will deregister a notification and stop listen for notification events.
     *
     * @param notification The notification to deregister.
     *
     * @see BaseNotification#stop
     */
    fun deregisterNotification(notification: BaseNotification)

    /**
     * This will publish a notification
     *
     * @param handler The handler for the notification.
     * @param notificationTag The unique tag for a notification.
     * @param notificationId The unique id for a notification.
     * @param extra Any extra data bundle you wish to be included with the notification.
     * @param channel The channel required for creating a notification builder.
     * @param notificationIntent This notification intent details for the notification.
     * @param flag The flag associated with the notification eg 0 for none or
     * PendingIntent#FLAG_IMMUTABLE for un-editable notifications or PendingIntent#FLAG_UPDATE_CURRENT.
     * @param builder The builder to use for building the notification.
     */
    @Suppress("LongParameterList")
    fun notify(
        handler: String?,
        notificationTag: String?,
        notificationId: Int,
        extra: Bundle?,
        channel: String,
        notificationIntent: NotificationIntent,
        flag: Int,
        builder: (NotificationCompat.Builder) -> Unit
    )

    /**
     * Cancels a previously shown notification.
     *
     * @param tag The tag the notification was shown with. It can also be null.
     * @param notificationId The ID of the notification to cancel.
     */
    fun cancel(tag: String?, notificationId: Int)
}
