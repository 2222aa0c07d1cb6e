/*
 * Shows and removes one notification asking for location permission after a processor
 * disconnection, for a presenter obtained from the dependency component. The presenter side is
 * reached through the LocationPermission.View callbacks: onNotifyDisconnection posts the
 * notification and onClearNotifications cancels it. A change of system locale reposts the
 * notification only if one with this tag is currently active, so its text picks up the new
 * language. The channel is registered at high importance under a localized name.
 */
package com.privario.nucleussmart.core.ui.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.di.getComponent
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.screen.notification.LocationPermission
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.sharedresources.util.buildNotification
import com.privario.sabretooth.ui.notification.MvpNotification
import com.privario.sabretooth.ui.notification.NotificationId
import com.privario.sabretooth.util.notificationManager

/**
 * A [MvpNotification] that implements the [LocationPermission.View] interface.
 *
 * @param context The host [Context].
 * @param channel The notification channel to use for displaying the notification.
 * @param isDemoMode Flag to enable demo mode.
 */
class LocationPermissionNotification(
    context: Context,
    override val channel: String,
    private val isDemoMode: Boolean = false
) : MvpNotification<LocationPermission.View, LocationPermission.Presenter>(context),
    LocationPermission.View {

    companion object {
        /**
         * Also used by onSystemLocaleChanged to find the active notification, so the lookup and
         * the posted notification always share one tag string.
         */
        private const val NOTIFICATION_TAG = "location_permission_missing_notification"
        private val NOTIFICATION_ID = NotificationId(1, NOTIFICATION_TAG)
    }

    override fun onClearNotifications() {
        cancel(NOTIFICATION_ID)
    }

    override fun onNotifyDisconnection() {
        SLog.i("Scheduling processor disconnection notification, ask for location permissions")

        // with() brings the navigation object into scope so its Context extension can be called on
        // appContext to get the tap intent.
        val intent = with(appContext.getNavigation()) { appContext.getLocationPermissionNotificationIntent() }

        // Every call posts under the same NOTIFICATION_ID, so repeated calls target one
        // notification rather than adding new ones.
        notify(NOTIFICATION_ID, intent) {
            buildNotification(
                appContext,
                R.string.channel_name_processor_disconnected,
                appContext.getString(R.string.location_permission_processor_disconnected_notification)
            )
            // Alert only the first time the notification is posted
            setOnlyAlertOnce(true)
        }
    }

    override fun onSystemLocaleChanged() {
        super.onSystemLocaleChanged()

        // Only continue if this notification is already active
        appContext.notificationManager?.activeNotifications?.firstOrNull {
            // Matches on tag alone, so any active notification of this app with the same tag
            // counts, whatever its numeric id.
            it.tag == NOTIFICATION_TAG
        } ?: return

        onNotifyDisconnection() // Notification already active, update it.
    }

    /**
     * Creating a channel whose id already exists updates its name, so calling this again after a
     * locale change relabels the channel, while Android keeps the importance of an existing
     * channel.
     */
    override fun onUpdateNotificationChannel() {
        appContext.notificationManager?.createNotificationChannel(
            NotificationChannel(
                channel,
                appContext.getString(R.string.channel_name_processor_disconnected),
                NotificationManager.IMPORTANCE_HIGH
            )
        )
    }

    override fun createPresenter(): LocationPermission.Presenter {
        // isDemoMode selects which dependency component supplies the presenter.
        return appContext.getComponent(isDemoMode).locationPermissionNotificationPresenter()
    }
}
