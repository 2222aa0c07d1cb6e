/*
 * Keeps a set of registered notification objects and posts system notifications whose content and
 * delete PendingIntents carry a handler name, notification id and extra bundle. Intercepted
 * intents are routed back to the registered notification whose handler name matches. start
 * attaches every registered notification and turns on forwarding of theme, locale and
 * intercepted-action events, and stop turns it off, detaches them and cancels all posted
 * notifications. At construction it also registers an activity lifecycle callback that keeps one
 * NotificationIntentCallbacks per live activity. Methods that touch the set or the started flag
 * are synchronized on the instance.
 */
package com.privario.sabretooth.manager

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.privario.sabretooth.ui.callback.NotificationIntentCallbacks
import com.privario.sabretooth.ui.notification.BaseNotification
import com.privario.sabretooth.ui.notification.MultipleIntents
import com.privario.sabretooth.ui.notification.NoIntent
import com.privario.sabretooth.ui.notification.NotificationIntent
import com.privario.sabretooth.ui.notification.SingleIntent
import com.privario.sabretooth.util.callback.SimpleActivityLifecycleCallbacks
import com.privario.sabretooth.util.notificationManager
import com.privario.sabretooth.util.isDarkThemeEnabled

/**
 * The standard [AppNotificationManager].
 *
 * @param application The [Application].
 */
class BasicAppNotificationManager<T : BroadcastReceiver> constructor(
    private val application: Application,
    clazz: Class<T>
) : AppNotificationManager {

    /**
     * Registered notifications; being a hash set, a repeated registration is ignored, and whether
     * add or remove succeeds decides if attach or detach runs.
     */
    private val notifications = hashSetOf<BaseNotification>()

    /**
     * Request codes for the PendingIntents built in notify, so PendingIntents from different calls
     * get different codes; a first SingleIntent notify uses 1 for content and 2 for delete, while
     * NoIntent consumes only one code.
     */
    private var requestCounter = 1

    /**
     * Intent aimed at the receiver class clazz, tagged with the CONTENT action.
     */
    @VisibleForTesting
    val contentIntent = Intent(application, clazz).putActionExtra(Action.CONTENT)

    /**
     * Template for every delete PendingIntent; notify copies it and adds the handler, id and
     * extra, leaving this instance unchanged.
     */
    @VisibleForTesting
    val deleteIntent = Intent(application, clazz).putActionExtra(Action.DELETE)

    /**
     * Written only inside synchronized start and stop; every forwarding method checks it first.
     */
    @Volatile
    private var started = false

    /**
     * Last theme state seen, so onConfigurationChanged can tell whether the theme actually
     * flipped.
     */
    private var isDarkThemeEnabled = application.isDarkThemeEnabled

    init {
        application.registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks {
            val callbacks = mutableMapOf<Activity, NotificationIntentCallbacks>()

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)

                // Each created activity gets its own NotificationIntentCallbacks bound to this
                // manager, and it is handed the creation bundle.
                callbacks[activity] = NotificationIntentCallbacks(this@BasicAppNotificationManager)
                    .apply {
                        onActivityCreated(activity, savedInstanceState)
                    }
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                // Removing the entry keeps the map from holding destroyed activities.
                callbacks.remove(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                super.onActivitySaveInstanceState(activity, outState)
                // Looks up the entry that onActivityCreated put in the map for this activity.
                callbacks[activity]!!.onActivitySaveInstanceState(activity, outState)
            }
        })
    }

    private fun Intent.getHandler() = getStringExtra(NOTIFICATION_HANDLER)

    private fun Intent.getNotificationExtra() = getBundleExtra(NOTIFICATION_EXTRA)

    /**
     * Gives -1 when the intent carries no id.
     */
    private fun Intent.getNotificationId() = getIntExtra(NOTIFICATION_ID, -1)

    private val notificationManager: NotificationManager?
        get() = application.notificationManager

    override fun cancel(tag: String?, notificationId: Int) {
        notificationManager?.cancel(tag, notificationId)
    }

    /**
     * Copies baseIntent, so the shared templates and caller intents are not changed; handler and
     * extra may be null.
     */
    @VisibleForTesting
    fun createNotificationIntent(
        handler: String?,
        notificationId: Int,
        extra: Bundle?,
        baseIntent: Intent
    ): Intent = Intent(baseIntent)
        .putExtra(NOTIFICATION_ID, notificationId)
        .putExtra(NOTIFICATION_HANDLER, handler)
        .putExtra(NOTIFICATION_EXTRA, extra)

    @Synchronized
    override fun deregisterNotification(notification: BaseNotification) {
        // onDetach runs only for a notification that was registered and is still attached;
        // removing an unknown one does nothing.
        if (notifications.remove(notification) && notification.isAttached) {
            notification.onDetach()
        }
    }

    /**
     * Sets the content intent according to the NotificationIntent kind, then the delete intent,
     * then runs the caller's builder last, so the builder can override either.
     */
    override fun notify(
        handler: String?,
        notificationTag: String?,
        notificationId: Int,
        extra: Bundle?,
        channel: String,
        notificationIntent: NotificationIntent,
        flag: Int,
        builder: NotificationCompat.Builder.() -> Unit
    ) = notify(notificationTag, notificationId, channel) {
        when (notificationIntent) {
            is SingleIntent -> {
                val intent = notificationIntent.intent.run {
                    createNotificationIntent(handler, notificationId, extra, this)
                }.putActionExtra(Action.CONTENT)

                // The parent activities declared for the target are stacked under it, so back
                // navigation from the opened screen goes through them.
                TaskStackBuilder.create(application).run {
                    addNextIntentWithParentStack(intent)
                    setContentIntent(getPendingIntent(requestCounter++, flag))
                }
            }
            is MultipleIntents -> {
                // Only the last intent is marked CONTENT; with intents [A, B, C], only C gets the
                // action, and getActivities starts all three with C on top.
                val intents = notificationIntent.intents.mapIndexed { index, intent ->
                    createNotificationIntent(handler, notificationId, extra, intent).let {
                        if (index == notificationIntent.intents.size - 1) {
                            it.putActionExtra(Action.CONTENT)
                        } else {
                            it
                        }
                    }
                }.toTypedArray()

                setContentIntent(
                    PendingIntent.getActivities(application, requestCounter++, intents, flag)
                )
            }
            // No content intent is set, so no request code is used here.
            NoIntent -> {
                // Do nothing
            }
        }

        // The delete broadcast also gets a new request code from the counter.
        setDeleteIntent(
            PendingIntent.getBroadcast(
                application,
                requestCounter++,
                createNotificationIntent(handler, notificationId, extra, deleteIntent)
                    .putActionExtra(Action.DELETE),
                flag
            )
        )

        builder()
    }

    @Synchronized
    override fun onConfigurationChanged() {
        val isDarkThemeEnabled = application.isDarkThemeEnabled
        // Notifications hear only a real change while started. The new value is stored even while
        // stopped, so a flip that happens while stopped is not replayed at start.
        if (started && this.isDarkThemeEnabled != isDarkThemeEnabled) {
            notifications.forEach { it.onDarkThemeEnabled(isDarkThemeEnabled) }
        }

        this.isDarkThemeEnabled = isDarkThemeEnabled
    }

    @Synchronized
    override fun onInterceptAction(context: Context, intent: Intent) {
        // Intercepted actions are dropped while stopped.
        if (!started) {
            return
        }

        val handler = intent.getHandler()
        // Picks the first notification whose handlerName equals the handler extra; a missing extra
        // matches only a notification with a null handlerName.
        val notification = notifications.firstOrNull { it.handlerName == handler }
            ?: return /* Handler is not registered, ignore since we don't know how to handle the
                         intercepted action */

        intent.run {
            val id = getNotificationId()
            val extra = getNotificationExtra()

            when (notificationAction) {
                Action.CONTENT -> notification.onContentIntentResolved(id, extra)
                Action.DELETE -> notification.onDeleted(id, extra)
                // An intent with no action extra is ignored.
                null -> Unit
            }
        }
    }

    @Synchronized
    override fun onSystemLocaleChanged() {
        if (started) {
            notifications.forEach { it.onSystemLocaleChanged() }
        }
    }

    @Synchronized
    override fun registerNotification(notification: BaseNotification) {
        // Attaches at once only when already started; otherwise start attaches it later.
        if (notifications.add(notification) && started && !notification.isAttached) {
            notification.onAttach(this)
        }
    }

    @Synchronized
    override fun start() {
        // Calling start again does nothing.
        if (started) {
            return
        }

        // started is set after attaching, so theme changes are never forwarded before attach.
        notifications.forEach { it.onAttach(this) }

        started = true
    }

    @Synchronized
    override fun stop() {
        if (!started) {
            return
        }

        // Cleared before detaching so theme callbacks stop forwarding first.
        started = false

        // Notifications stay registered, so a later start attaches them again.
        notifications.forEach { it.onDetach() }

        // NotificationManager.cancelAll removes every notification the app has posted, including
        // ones not posted through this class.
        notificationManager?.cancelAll()
    }

    private fun notify(
        tag: String?,
        notificationId: Int,
        channel: String,
        builder: NotificationCompat.Builder.() -> Unit
    ) {
        val notification = NotificationCompat.Builder(application, channel)
            .apply(builder)
            .build()

        // Does nothing when the NotificationManager is unavailable.
        notificationManager?.notify(tag, notificationId, notification)
    }

    companion object {
        private const val NOTIFICATION_EXTRA = "NOTIFICATION_EXTRA"
        private const val NOTIFICATION_HANDLER = "NOTIFICATION_HANDLER"
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"
    }
}
