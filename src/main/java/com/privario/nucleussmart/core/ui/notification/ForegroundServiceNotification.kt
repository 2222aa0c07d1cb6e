/*
 * Keeps a foreground service's ongoing battery-status notification up to date. A presenter decides
 * when the service should go foreground, start, stop or refresh, and it calls back into this view,
 * which enters or leaves foreground mode and posts the notification. The companion's extension
 * functions turn battery states for one processor or for a left/right pair into text. Each side's
 * text is tagged as unifiable or not, so a pair whose sides have identical unifiable text is shown
 * only once. The service callback is registered in onAttach and removed in onDetach, and every
 * notification here uses the one NOTIFICATION_ID, so each update replaces the same entry.
 */
package com.privario.nucleussmart.core.ui.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.privario.common.util.SLog
import com.privario.lego.haapi.HaBatteryState
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.di.getComponent
import com.privario.nucleussmart.core.screen.notification.ForegroundService
import com.privario.nucleussmart.core.screen.notification.HearingAidBatteryState
import com.privario.nucleussmart.core.screen.notification.HearingDeviceBatteryState
import com.privario.nucleussmart.core.screen.notification.ProcessorBatteryState
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.connection.BaseServiceConnector
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.manager.AppNotificationManager
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.toStep
import com.privario.sabretooth.service.BaseService
import com.privario.sabretooth.service.ServiceCallbacksDelegate
import com.privario.sabretooth.ui.notification.MvpNotification
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.getNotificationManager
import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.ChargingStatusChargingStateVal

/**
 * Foreground service notification
 */
class ForegroundServiceNotification(
    private val service: BaseService,
    private val spapiService: BaseSpapiService,
    override val channel: String,
    private val isDemoMode: Boolean = false
) : MvpNotification<ForegroundService.View, ForegroundService.Presenter>(service.applicationContext, true),
    ForegroundService.View {

    /**
     * Built lazily on first use and then reused for every update, so the drawable is converted to
     * a bitmap only once.
     */
    private val serviceLargeIcon: Bitmap by lazy {
        DrawingUtils.createBitmapFromDrawable(
            DrawingUtils.getMutatedDrawable(appContext, R.drawable.ic_notification_large)
        )
    }

    /**
     * Forwards each start command the service receives to the presenter, then returns the
     * delegate's default result, so the service's own start-command return value is left as the
     * default gives it.
     */
    private val serviceCallback: ServiceCallbacksDelegate = object : ServiceCallbacksDelegate {
        override fun onStartCommand(service: BaseService, intent: Intent?, flags: Int, startId: Int): Int? {
            presenter.processServiceStarted()
            return super.onStartCommand(service, intent, flags, startId)
        }
    }

    override fun onAttach(appNotificationManager: AppNotificationManager) {
        super.onAttach(appNotificationManager)

        // Paired with the deregistration in onDetach, so start commands reach the presenter only
        // while this notification is attached.
        service.registerServiceCallback(serviceCallback)
    }

    override fun onClearNotifications() {
        // Clearing notifications only takes the service out of foreground mode for the shared id.
        onServiceForegroundStateStopped()
    }

    /**
     * Once the notification is deleted (i.e. by swiping away) we notify the Presenter
     */
    override fun onDeleted(notificationId: Int, extra: Bundle?) {
        // The presenter is told before the base class handles the deletion.
        presenter.removeNotification()

        super.onDeleted(notificationId, extra)
    }

    override fun onDetach() {
        // Deregistered before the base teardown, so a start command arriving during detach is not
        // forwarded to the presenter.
        service.deregisterServiceCallback(serviceCallback)

        super.onDetach()
    }

    override fun onHearingDevicesStateChanged(state: BiPair<HearingDeviceBatteryState>) {
        // Both sides are folded into one string, either one combined line or one text per side, by
        // getPairDevicesContent.
        val message = appContext.getPairDevicesContent(state)
        notifyState(message)
    }

    override fun onProcessorStateChanged(state: ProcessorBatteryState) {
        // A single processor uses the same mapping as one side of a pair; only its text matters
        // here, because there is no second side to merge with.
        val message = appContext.getBatteryState(state).content
        notifyState(message)
    }

    override fun onServiceForegroundStateStarted(foregroundServiceType: Int) {
        // An empty notification on the channel is enough for startForeground; notifyState later
        // posts the real content under the same id, which replaces it.
        val notification = NotificationCompat.Builder(service, channel).build()
        // If the platform refuses the foreground start, the failure is reported to the presenter
        // and the service stops itself instead of letting the exception escape.
        try {
            ServiceCompat.startForeground(
                service,
                NOTIFICATION_ID,
                notification,
                foregroundServiceType
            )
        } catch (ex: Exception) {
            // Consuming this exception instead of re-throwing; the presenter is notified
            // that starting the service failed
            presenter.processStartingServiceResult(false)

            //stop service that can't be started
            service.stopSelf()
        }
    }

    override fun onServiceForegroundStateStopped() {
        ServiceCompat.stopForeground(service, NOTIFICATION_ID)
    }

    override fun onServiceStarted(isStarted: Boolean) {
        if (isStarted) {
            val isSuccess = try {
                // Any exception from starting the service is logged and turned into a false
                // result. The presenter hears the outcome either way in this branch, while the
                // else branch only stops the service.
                BaseServiceConnector.startService(appContext, service::class.java)
                true
            } catch (e: Exception) {
                SLog.w("Failed to start foreground service", e)
                false
            }

            presenter.processStartingServiceResult(isSuccess)
        } else {
            //stop service that can't be started
            service.stopSelf()
        }
    }

    override fun onSystemLocaleChanged() {
        super.onSystemLocaleChanged()

        // After the base locale handling, the presenter is asked for a refresh so the notification
        // text is rebuilt from strings in the new locale.
        presenter.requestNotificationsUpdate()
    }

    override fun onUpdateNotificationChannel() {
        // When no notification manager is available, no channel is created. Creating a channel
        // with an existing id updates its name, so repeated calls are harmless.
        val notificationManager = appContext.getNotificationManager()
        if (notificationManager != null) {
            val notificationChannel = NotificationChannel(
                channel,
                appContext.getString(R.string.channel_name_service_notification),
                NotificationManager.IMPORTANCE_LOW
            )

            notificationChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    override fun createPresenter(): ForegroundService.Presenter {
        // The component is chosen by the demo-mode flag, and the presenter gets the spapi service
        // injected before it is returned.
        return appContext.getComponent(isDemoMode)
            .provideForegroundServicePresenter()
            .apply { this.spapiService = this@ForegroundServiceNotification.spapiService }
    }

    private fun notifyState(content: String) {
        // Every update is reposted under the foreground id with the navigation's tap intent, so it
        // replaces the foreground notification rather than adding a second one.
        notify(NOTIFICATION_ID, with(service.getNavigation()) { service.getForegroundServiceNotificationIntent() }) {
            setContentTitle(appContext.getString(R.string.service_battery_title))
            setContentText(content)
            setTicker(content)
            setColor(ContextCompat.getColor(appContext, com.privario.sabretooth.R.color.notification))
            setSmallIcon(R.drawable.ic_notification)
            setLargeIcon(serviceLargeIcon)
            setPriority(NotificationCompat.PRIORITY_LOW)
            setGroupSummary(true)
            // Ongoing keeps it from being swiped away like an ordinary notification, and immediate
            // foreground behaviour shows it without the platform's deferral.
            setOngoing(true)
            setNumber(0)
            setWhen(System.currentTimeMillis())
            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }
    }

    /**
     * Pairs the text with whether it may be merged across sides; subclasses are data classes, so
     * equality compares both the type and the text.
     */
    sealed class NotificationContent {
        abstract val content: String
    }

    /**
     * Content that may be shown once for both sides when both sides have the same content
     */
    data class UnifiableNotificationContent(override val content: String) : NotificationContent()

    /**
     * Content that is always shown separately for each side
     */
    data class NonUnifiableNotificationContent(override val content: String) : NotificationContent()

    companion object {
        private const val NOTIFICATION_ID = 1

        @VisibleForTesting
        fun Context.getBatteryState(state: HearingDeviceBatteryState): NotificationContent {
            // A processor that is not synced, or a hearing aid that is not updatable, maps to
            // unifiable disconnected text, so two such sides collapse into one line.
            return when (state) {
                is ProcessorBatteryState -> {
                    val isConnected = state.isSynced
                    if (!isConnected) {
                        UnifiableNotificationContent(
                            getString(R.string.service_battery_disconnected)
                        )
                    } else {
                        // Only the OTE form factor uses the charging-aware mapping; every other
                        // form factor is treated as BTE with a discrete battery level.
                        when (state.model.formFactor) {
                            SoundProcessor.FormFactor.OTE -> getOteBatteryState(state)
                            else -> getBteBatteryState(state)
                        }
                    }
                }
                is HearingAidBatteryState -> {
                    if (!state.isUpdatable) {
                        UnifiableNotificationContent(
                            getString(R.string.service_battery_disconnected)
                        )
                    } else {
                        getHearingAidBatteryState(state)
                    }
                }
            }
        }

        private fun Context.getBteBatteryState(state: ProcessorBatteryState): NonUnifiableNotificationContent {
            return when (state.batteryState) {
                BatteryStatusVal.Enum.FULL,
                BatteryStatusVal.Enum.ALMOST_FULL,
                BatteryStatusVal.Enum.ALMOST_LOW,
                BatteryStatusVal.Enum.LOW,
                BatteryStatusVal.Enum.FLAT -> {
                    // The step's maxPercentage is treated as a fraction and truncated to a whole
                    // percent: for example, 0.75 becomes 75 and 0.999 becomes 99.
                    val charge = state.batteryState.toStep().maxPercentage
                    NonUnifiableNotificationContent(
                        getString(
                            R.string.service_battery_level,
                            (charge * 100).toInt()
                        )
                    )
                }
                // Unknown is still non-unifiable here, so two BTE sides with unknown levels are
                // listed separately.
                BatteryStatusVal.Enum.UNKNOWN -> NonUnifiableNotificationContent(
                    getString(R.string.service_battery_level_unknown)
                )
            }
        }

        private fun Context.getHearingAidBatteryState(
            state: HearingAidBatteryState
        ): NotificationContent {
            val levelPercentage = state.batteryLevelPercentage
            // A missing percentage gives unifiable unknown text. Charging text is unifiable, so
            // two sides charging at the same percent merge, while not-charging levels always stay
            // per side.
            return if (levelPercentage != null) {
                when (state.batteryState) {
                    HaBatteryState.NotCharging -> NonUnifiableNotificationContent(
                        getString(R.string.service_battery_level, levelPercentage)
                    )
                    HaBatteryState.Charging -> UnifiableNotificationContent(
                        getString(R.string.service_rechargeable_battery_charging, levelPercentage)
                    )
                }
            } else {
                UnifiableNotificationContent(getString(R.string.service_battery_level_unknown))
            }
        }

        private fun Context.getOteBatteryState(state: ProcessorBatteryState): NotificationContent =
            when (state.batteryChargingState) {
                // Charging and paused-charging texts embed batteryCharge directly as the percent,
                // unlike the BTE path, which derives it from a step.
                ChargingStatusChargingStateVal.Enum.CHARGING -> UnifiableNotificationContent(
                    getString(
                        R.string.service_rechargeable_battery_charging,
                        state.batteryCharge
                    )
                )
                ChargingStatusChargingStateVal.Enum.RECOVERABLE_CHARGING_ERROR -> UnifiableNotificationContent(
                    getString(
                        R.string.service_rechargeable_battery_charging_paused,
                        state.batteryCharge
                    )
                )
                // A non-recoverable charging error shows no percentage, so both sides in that
                // state give equal, unifiable text.
                ChargingStatusChargingStateVal.Enum.NON_RECOVERABLE_CHARGING_ERROR -> UnifiableNotificationContent(
                    getString(R.string.service_rechargeable_battery_charging_error)
                )
                else -> {
                    // Only charger-not-connected with an unknown level gives unknown text; every
                    // other remaining charging state shows batteryCharge per side.
                    if (state.batteryChargingState == ChargingStatusChargingStateVal.Enum.CHARGER_NOT_CONNECTED &&
                        state.batteryState == BatteryStatusVal.Enum.UNKNOWN
                    ) {
                        UnifiableNotificationContent(getString(R.string.service_battery_level_unknown))
                    } else {
                        NonUnifiableNotificationContent(
                            getString(R.string.service_battery_level, state.batteryCharge)
                        )
                    }
                }
            }

        @VisibleForTesting
        fun Context.getPairDevicesContent(state: BiPair<HearingDeviceBatteryState>): String {
            val leftContent = getBatteryState(state.left)
            val rightContent = getBatteryState(state.right)

            // Sides merge only when their contents are equal and unifiable. For example, both
            // sides charging at 50 percent give one combined line, while both at a not-charging 80
            // percent still show left and right separately.
            return if (leftContent == rightContent && leftContent is UnifiableNotificationContent) {
                getString(
                    R.string.service_battery_level_bilateral_combined,
                    leftContent.content
                )
            } else {
                getString(
                    R.string.service_battery_level_bilateral,
                    leftContent.content,
                    rightContent.content
                )
            }
        }
    }
}
