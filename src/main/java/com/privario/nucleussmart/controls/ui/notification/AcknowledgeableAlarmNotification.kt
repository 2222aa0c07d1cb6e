/*
 * Shows alarms that need acknowledging as system notifications, with at most one per side. The
 * presenter decides what to show or remove, and this view turns each call into a notify or cancel
 * on a fixed id. The user's dismissals go back to the presenter as a side, through toLocus.
 */
package com.privario.nucleussmart.controls.ui.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.privario.nucleussmart.controls.screen.notification.AcknowledgeableAlarm
import com.privario.nucleussmart.controls.util.FormatUtils
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.notification.MvpNotification
import com.privario.sabretooth.util.getLocusValue
import com.privario.sabretooth.util.getNotificationManager

/**
 * Notification of a [AcknowledgeableAlarm].
 *
 * @param context App context
 */
class AcknowledgeableAlarmNotification constructor(
    context: Context,
    override val channel: String,
    private val isDemoMode: Boolean = false
) : MvpNotification<AcknowledgeableAlarm.View, AcknowledgeableAlarm.Presenter>(
    context
), AcknowledgeableAlarm.View {

    /**
     * Fixed ids, one per side, so a new alarm for a side replaces the one already shown there
     * instead of stacking.
     */
    companion object {
        private const val LEFT_NOTIFICATION_ID = 1
        private const val RIGHT_NOTIFICATION_ID = 2
    }

    /**
     * Cancels both sides without asking the presenter; unlike onDeleted, nothing is reported back.
     */
    override fun onClearNotifications() {
        cancel(RIGHT_NOTIFICATION_ID)
        cancel(LEFT_NOTIFICATION_ID)
    }

    /**
     * Called when the user dismisses a notification; the id is turned back into a side, where any
     * id other than 2 counts as LEFT.
     */
    override fun onDeleted(notificationId: Int, extra: Bundle?) {
        super.onDeleted(notificationId, extra)
        presenter.processNotificationRemoved(notificationId.toLocus())
    }

    override fun onRemoveAlarm(locus: Locus) {
        cancel(getLocusValue(locus, LEFT_NOTIFICATION_ID, RIGHT_NOTIFICATION_ID))
    }

    override fun onShowAlarm(
        laterality: Laterality,
        alarm: com.privario.sabretooth.alarms.model.AcknowledgeableAlarm.SoundProcessor
    ) {
        // Uses the same id lookup as onRemoveAlarm, so a later remove for this side cancels
        // exactly this notification.
        val notificationId = getLocusValue(alarm.locus, LEFT_NOTIFICATION_ID, RIGHT_NOTIFICATION_ID)

        // Tapping opens the in-app view for this alarm id; the title combines type, current state,
        // laterality and side, and the body is a string resource chosen by type and current state.
        notify(notificationId, appContext.getNavigation().run { appContext.getInAppNotificationIntent(alarm.id) }) {
            setSmallIcon(R.drawable.ic_notification)
            setContentTitle(
                FormatUtils.getSoundProcessorAcknowledgeableAlarmTitle(
                    appContext,
                    alarm.type,
                    alarm.current,
                    laterality,
                    alarm.locus
                ).toString()
            )
            setContentText(
                appContext.getString(
                    ResourceUtils.getAcknowledgeableAlarmMessage(
                        alarm.type,
                        alarm.current
                    )
                )
            )
            setCategory(NotificationCompat.CATEGORY_STATUS)
            setStyle(NotificationCompat.BigTextStyle()) // With a message which could need more than 1 line
            setColor(ContextCompat.getColor(appContext, com.privario.sabretooth.R.color.notification))
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setLocalOnly(false)
            setGroup("Acknowledgeable alarms group")
            setNumber(1)
        }
    }

    /**
     * Title and text are resolved from localized strings at notify time, so a locale change is
     * passed on for the presenter to act on.
     */
    override fun onSystemLocaleChanged() {
        super.onSystemLocaleChanged()
        presenter.processSystemLocaleChanged()
    }

    /**
     * Calling createNotificationChannel again with an existing id updates its name but keeps any
     * importance the user changed; with no manager, no channel is created.
     */
    override fun onUpdateNotificationChannel() {
        appContext.getNotificationManager()?.createNotificationChannel(
            NotificationChannel(
            channel,
            appContext.getString(R.string.channel_name_alerts),
            NotificationManager.IMPORTANCE_HIGH
        ))
    }

    /**
     * The demo flag selects which component supplies the presenter.
     */
    override fun createPresenter() : AcknowledgeableAlarm.Presenter =
        appContext.getComponent(isDemoMode).acknowledgeableAlarmPresenter()

    private fun Int.toLocus() = if (this == RIGHT_NOTIFICATION_ID) Locus.RIGHT else Locus.LEFT
}
