/*
 * Passes a content-notification intent to the notification manager at most once per activity
 * creation. onActivityCreated sets a one-shot flag from the intent and any saved state, then
 * consumes it at once; onActivitySaveInstanceState writes the marker that re-creation reads.
 */
package com.privario.sabretooth.ui.callback

import android.app.Activity
import android.os.Bundle
import com.privario.sabretooth.manager.AppNotificationManager
import com.privario.sabretooth.manager.isContentNotification
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Used for handling the opening of notifications.
 */
class NotificationIntentCallbacks(
    private val appNotificationManager: AppNotificationManager
) {

    companion object {
        private const val ACTIVITY_NOTIFICATION_HANDLED_STATE = "ACTIVITY_NOTIFICATION_HANDLED"
    }

    private val needToHandleNotification = AtomicBoolean(false)

    private fun handleNotificationIfNeeded(activity: Activity) {
        // getAndSet clears the flag in the same step, so a repeat call does nothing until
        // onActivityCreated sets it again.
        if (!needToHandleNotification.getAndSet(false)) {
            // Already handled, or not needed
            return
        }
        appNotificationManager.onInterceptAction(activity, activity.intent)
    }

    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Bundle.getBoolean returns false for a missing key, so a restored bundle without the
        // marker leaves the flag false.
        needToHandleNotification.set(
            activity.intent.isContentNotification &&
                    // No saved state, or the saved state carries the handled flag
                    (savedInstanceState?.getBoolean(ACTIVITY_NOTIFICATION_HANDLED_STATE) ?: true)
        )
        handleNotificationIfNeeded(activity)
    }

    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // The marker is written only for intents that are not content notifications.
        if (!activity.intent.isContentNotification) {
            outState.putBoolean(ACTIVITY_NOTIFICATION_HANDLED_STATE, true)
        }
    }
}
