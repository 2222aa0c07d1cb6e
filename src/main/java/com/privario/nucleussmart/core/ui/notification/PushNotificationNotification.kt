/*
 * Manages four push-driven notifications: remote check enrolment, remote assist availability,
 * account update required and upgrade request. The presenter drives them through the
 * PushNotification.View callbacks, with one show and one remove callback per notification. Taps
 * and dismissals come back as onContentIntentResolved and onDeleted with a bare integer id, which
 * is matched against the companion ids and sent to the matching presenter handler. On a locale
 * change this class rebuilds nothing itself; it asks the presenter to send the notifications again
 * so their text is resolved in the new language.
 */
package com.privario.nucleussmart.core.ui.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.privario.nucleussmart.core.di.getComponent
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.screen.notification.PushNotification
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.sharedresources.util.buildNotification
import com.privario.nucleussmart.sharedresources.util.buildRemoteCheckNotification
import com.privario.sabretooth.model.NotificationType
import com.privario.sabretooth.model.REMOTE_CHECK_NOTIFICATION_IDS
import com.privario.sabretooth.model.RemoteCheckMessage
import com.privario.sabretooth.ui.notification.MvpNotification
import com.privario.sabretooth.ui.notification.NotificationId
import com.privario.sabretooth.util.getRemoteAssistAnalyticsLogger
import com.privario.sabretooth.util.getString
import com.privario.sabretooth.util.notificationManager

/**
 * A [MvpNotification] that implements the [PushNotification.View] interface.
 *
 * @param context The host [Context].
 * @param channel The notification channel to use for displaying the notification.
 * @param isDemoMode Flag to enable demo mode.
 */
class PushNotificationNotification(
    context: Context,
    override val channel: String,
    private val isDemoMode: Boolean = false
) : MvpNotification<PushNotification.View, PushNotification.Presenter>(context),
    PushNotification.View {

    companion object {
        /**
         * getValue throws if the map has no ENROLLED entry, which would fail when the companion is
         * initialized. Its numeric id is not set here. The when branches below compare only .id,
         * so if it equalled 1, 2 or 3, the earlier branch would handle both notifications.
         */
        private val NOTIFICATION_ID_REMOTE_CHECK_ENROLMENT =
            REMOTE_CHECK_NOTIFICATION_IDS.getValue(NotificationType.ENROLLED)
        /**
         * The other three ids are plain numbers 1, 2 and 3 with no tag.
         */
        private val NOTIFICATION_ID_REMOTE_ASSIST = NotificationId(
            id = 1
        )
        private val NOTIFICATION_ID_UPDATE_ACCOUNT_REQUIRED = NotificationId(
            id = 2
        )
        private val NOTIFICATION_ID_UPGRADE_REQUEST = NotificationId(
            id = 3
        )
    }

    /**
     * The account-update and upgrade notifications stay posted. They are removed only by
     * onRemoveUpdateAccountRequired and onRemoveUpgradeRequest.
     */
    override fun onClearNotifications() {
        // Cancel the remote assist and remote check notifications
        cancel(NOTIFICATION_ID_REMOTE_ASSIST)
        cancel(NOTIFICATION_ID_REMOTE_CHECK_ENROLMENT)
    }

    /**
     * The super call runs first. An id matching none of the four constants is ignored. A remote
     * assist tap is also logged to analytics, using the logger for the current demo mode.
     */
    override fun onContentIntentResolved(notificationId: Int, extra: Bundle?) {
        super.onContentIntentResolved(notificationId, extra)

        when (notificationId) {
            NOTIFICATION_ID_REMOTE_ASSIST.id -> {
                presenter.processRemoteAssistNotificationContentIntentResolved()

                appContext.getRemoteAssistAnalyticsLogger(
                    isDemoMode
                ).logRemoteAssistOpenedFromNotification()
            }

            NOTIFICATION_ID_REMOTE_CHECK_ENROLMENT.id -> {
                presenter.processRemoteCheckNotificationContentIntentResolved()
            }

            NOTIFICATION_ID_UPDATE_ACCOUNT_REQUIRED.id -> {
                presenter.processUpdateAccountRequiredNotificationResolved()
            }

            NOTIFICATION_ID_UPGRADE_REQUEST.id -> {
                presenter.processUpgradeRequestNotificationResolved()
            }
        }
    }

    /**
     * Mirrors the tap dispatch, but calls the dismissal handlers. Unknown ids are again ignored.
     */
    override fun onDeleted(notificationId: Int, extra: Bundle?) {
        super.onDeleted(notificationId, extra)

        when (notificationId) {
            NOTIFICATION_ID_REMOTE_ASSIST.id -> {
                presenter.processRemoteAssistNotificationDismissed()
            }

            NOTIFICATION_ID_REMOTE_CHECK_ENROLMENT.id -> {
                presenter.processRemoteCheckNotificationDismissed()
            }

            NOTIFICATION_ID_UPDATE_ACCOUNT_REQUIRED.id -> {
                presenter.processUpdateAccountRequiredNotificationDismissed()
            }

            NOTIFICATION_ID_UPGRADE_REQUEST.id -> {
                presenter.processUpgradeRequestNotificationDismissed()
            }
        }
    }

    /**
     * Only the clinic name is carried over; showEnrolledToRemoteCheck builds a new Enrolled
     * message with a fixed second argument.
     */
    override fun onEnrolledToRemoteCheck(message: RemoteCheckMessage.Enrolled) {
        showEnrolledToRemoteCheck(message.clinicName)
    }

    /**
     * Only the first argument is used, for example ["A", "B"] gives "A". A null or empty list
     * gives null, which selects the generic text without a name.
     */
    override fun onRemoteAssistAvailable(localisationArguments: List<String>?) {
        showRemoteAssistAvailable(localisationArguments?.firstOrNull())
    }

    override fun onRemoveEnrolledToRemoteCheck() {
        cancel(NOTIFICATION_ID_REMOTE_CHECK_ENROLMENT)
    }

    override fun onRemoveRemoteAssistAvailable() {
        cancel(NOTIFICATION_ID_REMOTE_ASSIST)
    }

    override fun onRemoveUpdateAccountRequired() {
        cancel(NOTIFICATION_ID_UPDATE_ACCOUNT_REQUIRED)
    }

    override fun onRemoveUpgradeRequest() {
        cancel(NOTIFICATION_ID_UPGRADE_REQUEST)
    }

    /**
     * Goes through the presenter so that the keys and arguments are supplied again, instead of
     * reusing text built under the old locale.
     */
    override fun onSystemLocaleChanged() {
        super.onSystemLocaleChanged()

        presenter.requestNotificationsUpdate()
    }

    /**
     * titleKey and bodyKey are string keys. They are resolved to text with the getString extension
     * each time the notification is built, so a repost after a locale change uses the new
     * language.
     */
    override fun onUpdateAccountRequired(titleKey: String, bodyKey: String) {
        val intent = with(appContext.getNavigation()) { appContext.getPushNotificationUpdateAccountRequiredIntent() }

        notify(
            NOTIFICATION_ID_UPDATE_ACCOUNT_REQUIRED,
            intent
        ) {
            buildNotification(
                appContext,
                appContext.getString(titleKey),
                appContext.getString(bodyKey)
            )
            // Alert only the first time the notification is posted
            setOnlyAlertOnce(true)
        }
    }

    override fun onUpdateNotificationChannel() {
        appContext.notificationManager?.createNotificationChannel(
            NotificationChannel(
                channel,
                appContext.getString(R.string.channel_name_push_notifications),
                NotificationManager.IMPORTANCE_HIGH
            )
        )
    }

    /**
     * The url goes into the tap intent. The keys are resolved to text the same way as in
     * onUpdateAccountRequired.
     */
    override fun onUpgradeRequest(titleKey: String, bodyKey: String, url: String) {
        val intent = with(appContext.getNavigation()) { appContext.getPushNotificationUpgradeRequestIntent(url) }

        notify(
            NOTIFICATION_ID_UPGRADE_REQUEST,
            intent
        ) {
            buildNotification(
                appContext,
                appContext.getString(titleKey),
                appContext.getString(bodyKey)
            )
            // Alert only the first time the notification is posted
            setOnlyAlertOnce(true)
        }
    }

    override fun createPresenter(): PushNotification.Presenter {
        return appContext.getComponent(isDemoMode).pushNotificationPresenter()
    }

    private fun showEnrolledToRemoteCheck(clinicName: String) {
        val intent = with(appContext.getNavigation()) { appContext.getPushNotificationRemoteCheckIntent() }

        notify(
            NOTIFICATION_ID_REMOTE_CHECK_ENROLMENT,
            intent
        ) {
            buildRemoteCheckNotification(
                appContext,
                RemoteCheckMessage.Enrolled(clinicName, "")
            )
            // Alert only the first time the notification is posted
            setOnlyAlertOnce(true)
        }
    }

    private fun showRemoteAssistAvailable(name: String?) {
        // With a name, the content is the with-name format string filled with it. With null, the
        // plain content string is used instead.
        val content = name?.let {
            appContext.getString(R.string.ral_push_notification_ra_session_available_content_with_name, name)
        } ?: appContext.getString(R.string.ral_push_notification_ra_session_available_content)

        val intent = with(appContext.getNavigation()) { appContext.getPushNotificationRemoteAssistIntent() }

        notify(
            NOTIFICATION_ID_REMOTE_ASSIST,
            intent
        ) {
            buildNotification(
                appContext,
                R.string.ral_push_notification_ra_session_avaialble_title,
                content
            )
            // Alert only the first time the notification is posted
            setOnlyAlertOnce(true)
        }
    }
}
