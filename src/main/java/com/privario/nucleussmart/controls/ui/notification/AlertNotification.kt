/*
 * Mirrors the presenter's list of status alarms as system notifications, one per alarm, using the
 * alarm's sort index as both notification id and sort key. currentAlerts records what is shown, so
 * that clearing, user dismissal and theme changes can find the alarms again. currentLaterality
 * keeps the last laterality for redrawing. Presenter calls arrive through onShowAlarms and
 * onRemoveAlerts, while system events come in through the overridden base class hooks.
 */
package com.privario.nucleussmart.controls.ui.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle

import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.privario.nucleussmart.controls.screen.notification.Alert
import com.privario.nucleussmart.controls.util.FormatUtils
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.ui.notification.MvpNotification
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.getApplicationState
import com.privario.sabretooth.util.getNotificationManager
import com.privario.sabretooth.util.isDarkThemeEnabled

import java.util.HashSet

/**
 * Notification of a [StatusAlarm]
 *
 * @param context App context.
 * @param channel Alert channel id.
 * @param isDemoMode Presenter is demo enabled.
 */
class AlertNotification constructor(
    private val context: Context,
    override val channel: String,
    private val isDemoMode: Boolean = false
) : MvpNotification<Alert.View, Alert.Presenter>(context), Alert.View {

    /**
     * Relies on StatusAlarm equality, so showing an equal alarm again keeps one entry and reuses
     * its id.
     */
    private val currentAlerts : HashSet<StatusAlarm> = HashSet()

    private var currentLaterality: Laterality = Laterality.Unilateral()

    override fun onClearNotifications() {
        // Cancels before clearing, since the ids come from the tracked alarms.
        currentAlerts.forEach { cancel(it.getSortIndex()) }
        currentAlerts.clear()
        presenter.processNotificationsRemoved()
    }

    override fun onContentIntentResolved(notificationId: Int, extra: Bundle?) {
        super.onContentIntentResolved(notificationId, extra)
        // Checks the live application state rather than the constructor flag, so a tap while demo
        // mode is on has the presenter log leaving it.
        if (appContext.getApplicationState().isDemoMode) {
            presenter.logExitDemoMode()
        }
    }

    override fun onDarkThemeEnabled(isEnabled: Boolean) {
        super.onDarkThemeEnabled(isEnabled)
        // Re-notifies every tracked alarm with the last laterality so the large icon is redrawn
        // for the new theme; setOnlyAlertOnce keeps this silent.
        currentAlerts.forEach { onUpdateAlarm(currentLaterality, it) }
    }

    override fun onDeleted(notificationId: Int, extra: Bundle?) {
        super.onDeleted(notificationId, extra)
        // Ids that are not tracked, such as ones already removed, stop here without telling the
        // presenter.
        val alarm = currentAlerts.firstOrNull() { it.getSortIndex() == notificationId } ?: return
        currentAlerts.remove(alarm)
        presenter.processNotificationRemoved(alarm)
    }

    override fun onRemoveAlerts(alerts: List<StatusAlarm>) {
        // Only alarms still tracked are cancelled; the others are ignored.
        alerts.forEach { alarm ->
            currentAlerts.firstOrNull { it == alarm }?.let { notification ->
                currentAlerts.remove(notification)
                cancel(notification.getSortIndex())
            }
        }
    }

    override fun onShowAlarms(laterality: Laterality, alerts: List<StatusAlarm>) {
        currentLaterality = laterality
        alerts.forEach { onUpdateAlarm(laterality, it)}
    }

    override fun onSystemLocaleChanged() {
        super.onSystemLocaleChanged()
        presenter.requestNotificationsUpdate()
    }

    @VisibleForTesting
    fun onUpdateAlarm(laterality: Laterality, alert: StatusAlarm) {
        // Alarms with equal sort indexes share an id, so the later one replaces the earlier
        // notification even though both stay in currentAlerts.
        val notificationId = alert.getSortIndex()
        currentAlerts.add(alert)

        notify(notificationId, context.getNavigation().run { context.getAlarmNotificationIntent(alert.type) }) {
            setContentTitle(FormatUtils.getAlarmTitle(laterality, alert, appContext).toString())
            setContentText(appContext.getString(ResourceUtils.getAlarmMessage(alert)))
            setSmallIcon(R.drawable.ic_notification)
            // The large icon is added only when a drawable exists for this alarm and theme.
            ResourceUtils.getAlarmImageDrawable(appContext, alert, appContext.isDarkThemeEnabled)?.let {
                setLargeIcon(DrawingUtils.createBitmapFromDrawable(it))
            }
            setColor(ContextCompat.getColor(appContext, com.privario.sabretooth.R.color.notification))
            // Sound, vibration and lights use the system defaults; on Android versions with
            // channels, the channel settings apply instead, as with the priority below.
            setDefaults(
                NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS
            )
            setPriority(NotificationCompat.PRIORITY_MAX)
            setGroup("Alarms group")
            setNumber(1)
            setAutoCancel(true)
            setCategory(NotificationCompat.CATEGORY_STATUS)
            setLocalOnly(false)
            // Zero-padding makes text order match numeric order: 7 becomes "007" and sorts before
            // "012", whereas "7" would sort after "12". This holds for indexes up to 999.
            setSortKey(String.format("%03d", alert.getSortIndex()))
            // Repeat notify calls for the same id, such as theme or locale refreshes, update the
            // content without sounding again.
            setOnlyAlertOnce(true)
        }
    }

    /**
     * Uses HIGH importance, the same as the acknowledgeable alarm channel; an existing channel
     * only has its name updated.
     */
    override fun onUpdateNotificationChannel() {
        appContext.getNotificationManager()?.createNotificationChannel(
                NotificationChannel(
                        channel,
                        appContext.getString(R.string.channel_name_alerts),
                        NotificationManager.IMPORTANCE_HIGH
                ))
    }

    override fun createPresenter(): Alert.Presenter = appContext.getComponent(isDemoMode).alertPresenter()
}
