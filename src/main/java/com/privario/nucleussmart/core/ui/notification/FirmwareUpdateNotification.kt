/*
 * Posts and cancels two firmware update notifications, one asking for consent and one waiting for
 * a reboot, on behalf of a presenter that drives this view. The presenter comes from a component
 * chosen by the demo flag. It calls the view methods, and each one picks its text by case: both
 * sides, one locus, or neither. updateNotification then reposts the notification under that case's
 * fixed id. When the user deletes a notification, the matching presenter callback runs. A locale
 * change asks the presenter for a fresh update, so the text is rebuilt in the new language.
 */
package com.privario.nucleussmart.core.ui.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.privario.nucleussmart.core.di.getComponent
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.screen.notification.FirmwareUpdate
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.sharedresources.util.getLocusText
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.notification.MvpNotification
import com.privario.sabretooth.util.getApplicationState
import com.privario.sabretooth.util.getLocusValue
import com.privario.sabretooth.util.getNotificationManager
import com.privario.wfu.util.WfuNotificationType

/**
 * channel is the id that both the channel setup and the posted notifications use. isDemoMode only
 * selects which component builds the presenter.
 */
class FirmwareUpdateNotification(context: Context,
                                 override val channel: String,
                                 private val isDemoMode: Boolean = false)
    : MvpNotification<FirmwareUpdate.View, FirmwareUpdate.Presenter>(context, false),
        FirmwareUpdate.View {

    override fun createPresenter(): FirmwareUpdate.Presenter {
        return appContext.getComponent(isDemoMode).firmwareUpdatePresenter()
    }

    /**
     * Creates the channel with high importance. If the notification manager is null, no channel is
     * created.
     */
    override fun onUpdateNotificationChannel() {
        appContext.getNotificationManager()?.createNotificationChannel(
                NotificationChannel(channel, appContext.getString(R.string.channel_name_wfu),
                        NotificationManager.IMPORTANCE_HIGH))
    }

    override fun onGiveConsent() = onGiveConsent(false, null)

    override fun onGiveConsentBoth() = onGiveConsent(true, null)

    override fun onGiveConsent(locus: Locus) = onGiveConsent(false, locus)

    /**
     * isBoth takes precedence over locus. For example, onGiveConsent(locus) turns the
     * side-specific string that getLocusValue picks for that locus into text through getLocusText.
     * With neither a locus nor both, the unilateral text is used.
     */
    private fun onGiveConsent(isBoth: Boolean, locus: Locus?) {
        val content = when {
            isBoth -> appContext.getText(
                    R.string.notification_wfu_firmware_available_bilateral_both_content)
            else -> locus?.let { l ->
                appContext.getLocusText(l,
                        getLocusValue(l, R.string.notification_wfu_firmware_available_bilateral_left_content,
                                R.string.notification_wfu_firmware_available_bilateral_right_content))
            } ?: appContext.getText(R.string.notification_wfu_firmware_available_unilateral_content)
        }

        // The fixed id lets a later call replace this notification and lets onClearGiveConsent
        // remove it.
        updateNotification(GIVE_CONSENT_NOTIFICATION_ID, content, WfuNotificationType.CONSENT_REQUIRED)
    }

    override fun onClearNotifications() {
        onClearGiveConsent()
        onClearWaitingForReboot()
    }

    override fun onClearGiveConsent() {
        cancel(GIVE_CONSENT_NOTIFICATION_ID)
    }

    override fun onWaitingForReboot() = onWaitingForReboot(false, null)

    override fun onWaitingForRebootBoth() = onWaitingForReboot(true, null)

    override fun onWaitingForReboot(locus: Locus) = onWaitingForReboot(false, locus)

    /**
     * Picks the text by the same rules as the consent path, but uses the reboot strings and its
     * own id.
     */
    private fun onWaitingForReboot(isBoth: Boolean, locus: Locus?) {
        val content = when {
            isBoth -> appContext.getText(
                    R.string.notification_wfu_waiting_for_reboot_bilateral_both_content)
            else -> locus?.let { l ->
                appContext.getLocusText(l,
                        getLocusValue(l, R.string.notification_wfu_waiting_for_reboot_bilateral_left_content,
                                R.string.notification_wfu_waiting_for_reboot_bilateral_right_content))
            } ?: appContext.getText(R.string.notification_wfu_waiting_for_reboot_unilateral_content)
        }

        updateNotification(WAITING_FOR_REBOOT_NOTIFICATION_ID, content, WfuNotificationType.WAITING_FOR_REBOOT)
    }

    override fun onClearWaitingForReboot() {
        cancel(WAITING_FOR_REBOOT_NOTIFICATION_ID)
    }

    private fun updateNotification(id: Int, content: CharSequence, type: WfuNotificationType) {
        // Any existing notification with this id is removed before the new one is posted, so the
        // same id shows the latest content.
        cancel(id)

        // The content intent comes from the navigation for the given type, so each notification
        // kind carries its own intent.
        this.notify(id,
                with(appContext.getNavigation()) { appContext.getWfuNotificationIntent(type) }) {
            setContentTitle(appContext.getString(R.string.notification_wfu_title))
            setStyle(NotificationCompat.BigTextStyle().bigText(content))
            setTicker(content)
            color = ContextCompat.getColor(appContext, com.privario.sabretooth.R.color.notification)
            setSmallIcon(R.drawable.ic_notification)
            // On devices that use notification channels, the channel's high importance applies
            // instead of this priority.
            priority = NotificationCompat.PRIORITY_LOW
            setWhen(System.currentTimeMillis())
            setNumber(1)
        }
    }

    override fun onContentIntentResolved(notificationId: Int, extra: Bundle?) {
        super.onContentIntentResolved(notificationId, extra)
        // This checks the application's current demo state, not the constructor's isDemoMode flag.
        if (appContext.getApplicationState().isDemoMode) {
            presenter.logEnterDemoMode()
        }
    }

    override fun onDeleted(notificationId: Int, extra: Bundle?) {
        super.onDeleted(notificationId, extra)
        // Only the two known ids are passed to the presenter. Any other id is ignored after the
        // base handling.
        when (notificationId) {
            GIVE_CONSENT_NOTIFICATION_ID -> presenter.processGiveConsentDeleted()
            WAITING_FOR_REBOOT_NOTIFICATION_ID -> presenter.processWaitingForRebootDeleted()
        }
    }

    override fun onSystemLocaleChanged() {
        super.onSystemLocaleChanged()

        // The presenter calls the show methods again, which reposts both notifications with text
        // from the new locale's resources.
        presenter.requestNotificationsUpdate()
    }

    private companion object {
        /**
         * These ids are distinct, so both notifications can be visible at the same time and each
         * can be cancelled on its own.
         */
        private const val GIVE_CONSENT_NOTIFICATION_ID = 1
        private const val WAITING_FOR_REBOOT_NOTIFICATION_ID = 2
    }
}
