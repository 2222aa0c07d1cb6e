package com.privario.sabretooth.model

import com.privario.sabretooth.ui.notification.NotificationId

/**
 * Remote Check notification ids, one for each notification type.
 */
private const val NOTIFICATION_TAG = "remote_check"
/**
 * Holds one entry per NotificationType, all with the same tag, giving the same ids that
 * getNotificationId builds.
 */
val REMOTE_CHECK_NOTIFICATION_IDS: Map<NotificationType, NotificationId> = NotificationType.entries.associateWith {
    NotificationId(id = it.id, tag = NOTIFICATION_TAG)
}
