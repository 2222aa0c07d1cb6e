package com.privario.sabretooth.manager

import android.content.Intent

/**
 * Holds Action.name, and the reader uses Action.valueOf. Renaming an Action constant breaks
 * intents already issued with the old name, and an unknown value throws IllegalArgumentException.
 */
const val NOTIFICATION_ACTION_EXTRA = "NOTIFICATION_ACTION_EXTRA"

/**
 * A boolean flag used to indicate that an application was launched via a notification.
 */
const val LAUNCHED_FROM_NOTIFICATION_EXTRA = "launched_from_notification"

/**
 * Returns the notification action extracted from the receiver, or `null` if no notification
 * action was found.
 */
val Intent.notificationAction: Action?
    get() = getStringExtra(
        NOTIFICATION_ACTION_EXTRA
    )?.let { Action.valueOf(it) }

/**
 * Returns `true` if the provided intent contains a content action, that being an
 * action to redirect to app content (versus deleting the notification).  Returns `false`
 * otherwise.
 */
val Intent.isContentNotification: Boolean
    get() = notificationAction == Action.CONTENT

/**
 * Puts the [action] into the receiving intent as the notification action extra.
 *
 * @param action The notification action associated with this intent.
 */
fun Intent.putActionExtra(action: Action): Intent = putExtra(
    NOTIFICATION_ACTION_EXTRA,
    action.name
)
