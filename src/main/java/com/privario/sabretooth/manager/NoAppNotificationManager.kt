/*
 * Implements AppNotificationManager with every method doing nothing. Lifecycle, registration,
 * configuration and locale changes, intercepted actions, notify and cancel all return Unit without
 * reading their arguments, so no state is kept and the calls can come in any order.
 */
package com.privario.sabretooth.manager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.privario.sabretooth.ui.notification.BaseNotification
import com.privario.sabretooth.ui.notification.NotificationIntent

class NoAppNotificationManager : AppNotificationManager {

    override fun start() = Unit

    override fun stop() = Unit

    override fun registerNotification(notification: BaseNotification)  = Unit

    override fun deregisterNotification(notification: BaseNotification) = Unit

    override fun onConfigurationChanged() = Unit

    override fun onSystemLocaleChanged() = Unit

    override fun onInterceptAction(context: Context, intent: Intent) = Unit

    /**
     * The builder lambda is never invoked, so no NotificationCompat.Builder is configured and
     * nothing is posted.
     */
    override fun notify(
        handler: String?,
        notificationTag: String?,
        notificationId: Int,
        extra: Bundle?,
        channel: String,
        notificationIntent: NotificationIntent,
        flag: Int,
        builder: (NotificationCompat.Builder) -> Unit) = Unit

    override fun cancel(tag: String?, notificationId: Int) = Unit
}
