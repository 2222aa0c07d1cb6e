package com.privario.sabretooth.ui.notification

import android.app.PendingIntent.FLAG_CANCEL_CURRENT
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.content.Context
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.core.app.NotificationCompat
import com.privario.sabretooth.manager.AppNotificationManager

/**
 * Base representation of an app notification. This class is responsible for the life-cycle of the
 * notification and its subsequent user-interface interactions.
 *
 * @property isForeground `true` if this is a foreground notification.
 */
abstract class BaseNotification(
    context: Context,
    protected val isForeground: Boolean = false
) {

    /**
     * Access to the [AppNotificationManager] for this instance.
     */
    @Volatile
    protected var appNotificationManager: AppNotificationManager? = null

    /**
     * Used to update the notification channel on the device.
     */
    protected abstract fun onUpdateNotificationChannel()

    /**
     * A unique name for this notification channel. Used to set the Notification Channel ID.
     */
    protected abstract val channel: String

    /**
     * The application context.
     */
    var appContext: Context = context.applicationContext
        /**
         * Holds the application context rather than the one passed in, so a given Activity is not
         * retained.
         */
        protected set

    /**
     * `true` if this notification is currently attached.
     */
    @Volatile
    var isAttached: Boolean = false
        private set

    @CallSuper
    open fun onSystemLocaleChanged() {
        // A detached instance has no manager, so the channel update is skipped; onAttach always
        // performs one.
        if (isAttached) {
            onUpdateNotificationChannel()
        }
    }

    @CallSuper
    open fun onAttach(appNotificationManager: AppNotificationManager) {
        this.appNotificationManager = appNotificationManager

        // The channel is updated before isAttached becomes true, and onSystemLocaleChanged checks
        // that flag.
        onUpdateNotificationChannel()

        isAttached = true
    }

    /**
     * Called when dark theme is enabled or disabled.
     *
     * @param isEnabled `true` if dark theme has been enabled.
     */
    open fun onDarkThemeEnabled(isEnabled: Boolean) {}

    /**
     * Called when the user input has interacted with the notification's content intent.
     *
     * @param notificationId The notification ID.
     * @param extra Extra data passed to [notify].
     */
    open fun onContentIntentResolved(notificationId: Int, extra: Bundle?) {}

    /**
     * Called when the user input has cancelled the notification.
     *
     * @param notificationId The notification ID.
     * @param extra Extra data passed to [notify].
     */
    open fun onDeleted(notificationId: Int, extra: Bundle?) {}

    @CallSuper
    open fun onDetach() {
        // With the manager cleared, later notify and cancel calls do nothing until the next
        // attach.
        isAttached = false
        appNotificationManager = null
    }

    /**
     * The class name of this notification, or `null` for foreground notifications.
     */
    val handlerName: String? get() = if (isForeground) null else javaClass.name

    protected fun notify(
        notificationId: Int,
        notificationIntent: NotificationIntent,
        extra: Bundle? = null,
        tag: String? = null,
        builder: NotificationCompat.Builder.() -> Unit
    ) {

        // Nothing is posted while detached. A null tag falls back to handlerName, which is also
        // null for foreground notifications. FLAG_CANCEL_CURRENT replaces any pending intent left
        // from an earlier post.
        appNotificationManager?.notify(
            handler = handlerName,
            notificationTag = tag ?: handlerName,
            notificationId = notificationId,
            extra = extra,
            channel = channel,
            notificationIntent = notificationIntent,
            flag = FLAG_CANCEL_CURRENT or FLAG_IMMUTABLE,
            builder = builder
        )
    }

    protected fun cancel(
        notificationId: Int,
        tag: String? = null
    ) {
        // Uses the same tag fallback as notify, so the cancel matches the posted notification.
        appNotificationManager?.cancel(tag ?: handlerName, notificationId)
    }

    /**
     * For example, NotificationId(3, "x") posts id 3 with tag "x".
     */
    protected fun notify(
        notificationId: NotificationId,
        notificationIntent: NotificationIntent,
        extra: Bundle? = null,
        builder: NotificationCompat.Builder.() -> Unit
    ) = notify(
        notificationId.id,
        notificationIntent,
        extra,
        notificationId.tag,
        builder
    )

    protected fun cancel(
        notificationId: NotificationId
    ) = cancel(
        notificationId.id,
        notificationId.tag
    )
}
