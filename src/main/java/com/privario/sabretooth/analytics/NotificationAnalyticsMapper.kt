package com.privario.sabretooth.analytics

import com.privario.analytics.properties.PushNotificationTypeProperty
import com.privario.analytics.remote_care_properties.RemoteCheckNotificationTypeProperty
import com.privario.atlas.notifications.PushCategory
import com.privario.atlas.notifications.PushLocalisationKey
import com.privario.sabretooth.model.NotificationType

/**
 * A mapper for various types of notification category and type providing analytics properties values.
 */
object NotificationAnalyticsMapper {

    /**
     * Maps Push Notification Category to PushNotificationTypeProperty
     * @param category notification category
     * @param bodyKey body key for notification with the [PushCategory.NsaRequests]
     * @return mapped PushNotificationTypeProperty or null when cannot be mapped
     */
    fun mapToPushNotificationTypeProperty(category: PushCategory, bodyKey: PushLocalisationKey.BodyKey? = null)
            = when (category) {
        PushCategory.RemoteAssist -> PushNotificationTypeProperty.REMOTE_ASSIST_SESSION_DUE
        PushCategory.RemoteCheckEnrolmentWelcome -> PushNotificationTypeProperty.REMOTE_CHECK_ENROLLMENT
        // For this category the property is chosen by bodyKey, not by the category; with the
        // default null bodyKey the result is null.
        PushCategory.NsaRequests -> {
            when (bodyKey) {
                PushLocalisationKey.BodyKey.UpdateAccountRequired -> PushNotificationTypeProperty.REQUEST_ACCOUNT_UPDATE
                PushLocalisationKey.BodyKey.UpgradeRequest -> PushNotificationTypeProperty.REQUEST_DEVICE_UPGRADE
                // These keys have no push property here and yield null, even where a category of
                // the same name maps. With no else branch, a new body key will not compile until
                // it is listed.
                PushLocalisationKey.BodyKey.RemoteAssistNamedSessionStarted, PushLocalisationKey.BodyKey.RemoteCheckEnrolmentWelcome, is PushLocalisationKey.BodyKey.Unknown -> {
                    // ignore
                    null
                }
                null -> null // ignore
            }
        }
        is PushCategory.Unknown -> {
            // ignore
            null
        }
    }

    /**
     * Maps [NotificationType] to [RemoteCheckNotificationTypeProperty] so a corresponding
     * analytics value could be set.
     * @param type notification type
     * @return [RemoteCheckNotificationTypeProperty] corresponding value
     **/
    fun mapToRemoteCheckNotificationTypeProperty(type: NotificationType) = when (type) {
        // Every NotificationType maps to a value, so the result is never null; adding a type
        // requires a branch here.
        NotificationType.ENROLLED -> RemoteCheckNotificationTypeProperty.WELCOME_TO_REMOTE_CHECK
        NotificationType.PENDING_CHECK -> RemoteCheckNotificationTypeProperty.ITS_TIME_FOR_YOUR_NEXT_REMOTE_CHECK
        NotificationType.CLINICIAN_MESSAGE -> RemoteCheckNotificationTypeProperty.REMOTE_CHECK_MESSAGE
        NotificationType.CLINICIAN_REVIEW -> RemoteCheckNotificationTypeProperty.REMOTE_CHECK_REVIEW_COMPLETED
    }
}
