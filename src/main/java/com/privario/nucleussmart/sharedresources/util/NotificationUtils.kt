/*
 * Fills a NotificationCompat.Builder with the app's standard notification settings but does not
 * post it. The resource-id overload resolves the title string and delegates to the String
 * overload, which does all the builder setup. The Remote Check builder maps each
 * RemoteCheckMessage subtype to a title, a formatted body and a large icon. It then goes through
 * that same path and puts the notification in a shared group.
 */
package com.privario.nucleussmart.sharedresources.util

import android.app.Notification
import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.RemoteCheckMessage
import com.privario.sabretooth.util.DrawingUtils

fun NotificationCompat.Builder.buildNotification(
    context: Context,
    @StringRes titleResId: Int,
    body: String? = null,
    @DrawableRes largeIconResId: Int? = null
) {
    buildNotification(context, context.getString(titleResId), body, largeIconResId)
}

fun NotificationCompat.Builder.buildRemoteCheckNotification(context: Context, message: RemoteCheckMessage) {
    val titleResId: Int
    val body: String
    @DrawableRes val iconResId: Int

    // Each branch must assign all three vals. If the when missed a RemoteCheckMessage subtype,
    // they would not be definitely assigned at the call below and the code would not compile.
    when (message) {
        is RemoteCheckMessage.Enrolled -> {
            titleResId = R.string.remote_check_notification_enrolled_title
            body = context.getString(R.string.remote_check_notification_enrolled_content, message.clinicName)
            iconResId = R.drawable.ic_rc_notification_scheduled
        }
        is RemoteCheckMessage.PendingCheck -> {
            titleResId = R.string.remote_check_notification_pending_title
            body = context.getString(R.string.remote_check_notification_pending_content)
            iconResId = R.drawable.ic_rc_notification_due
        }
        is RemoteCheckMessage.ClinicianMessage -> {
            titleResId = R.string.remote_check_notification_clinician_message_title
            // With no clinician name, a generic clinician string is used, so the format string
            // always gets its name argument.
            val clinicianName = message.clinicianName?.let { it.getFullName(context) }
                ?: context.getString(R.string.remote_check_notification_clinician_message_clinician)
            body = context.getString(
                R.string.remote_check_notification_clinician_message_content,
                clinicianName,
                message.clinicName
            )
            iconResId = R.drawable.ic_rc_notification_messages
        }
        is RemoteCheckMessage.ClinicianReview -> {
            titleResId = R.string.remote_check_notification_clinician_review_title
            // The review body reuses the clinician-message fallback string for a missing name.
            val clinicianName = message.clinicianName?.let { it.getFullName(context) }
                ?: context.getString(R.string.remote_check_notification_clinician_message_clinician)
            body = context.getString(
                R.string.remote_check_notification_clinician_review_content,
                clinicianName,
                message.clinicName
            )
            iconResId = R.drawable.ic_rc_notification_reviewcomplete
        }
    }

    // Goes through the resource-id overload, so the title is resolved with context.getString
    // before the group is set.
    buildNotification(context, titleResId, body, iconResId)

    // Group Remote Check notifications together
    setGroup("Check request")
}

fun NotificationCompat.Builder.buildNotification(
    context: Context,
    title: String,
    body: String? = null,
    @DrawableRes largeIconResId: Int? = null
) {
    setContentTitle(title)
    // No content text is set, so the body appears only through the expanded BigTextStyle and is
    // skipped entirely when null.
    body?.let { bodyContent -> setStyle(NotificationCompat.BigTextStyle().bigText(bodyContent)) }
    setTicker(title)
    setColor(ContextCompat.getColor(context, com.privario.sabretooth.R.color.notification))
    setSmallIcon(R.drawable.ic_notification)
    largeIconResId?.let {
        // The drawable from DrawingUtils is turned into a Bitmap, the type passed to setLargeIcon.
        setLargeIcon(DrawingUtils.createBitmapFromDrawable(DrawingUtils.getMutatedDrawable(context, largeIconResId)))
    }
    // On Android 8.0 and later, the notification channel decides sound, lights and vibration
    // instead of these defaults.
    setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS or Notification.DEFAULT_VIBRATE)
    // The badge count is always 1, whatever the number of notifications in a group.
    setNumber(1)
    setAutoCancel(true)
    setLocalOnly(false)
    setPriority(NotificationCompat.PRIORITY_DEFAULT)
    // The timestamp is when the builder was filled, not when the message was created.
    setWhen(System.currentTimeMillis())
}
