/*
 * Runs inside a BaseService and owns the device connection layer. onCreate takes a
 * RealSpapiServiceDelegate from the MainAppComponent, starts it, builds the notifications and
 * registers the foreground one at once. The other six are registered or deregistered together by a
 * subscription that follows the connectors' connection states. onDestroy disposes that
 * subscription, stops the delegate and removes the foreground notification. The WfuSpapiService
 * members forward to the delegate, so they work only after onCreate.
 */
package com.privario.clientremote.connection

import com.privario.spapi.SpapiClientConnectionState
import android.app.Service
import android.content.Context
import android.content.Intent
import com.privario.clientremote.di.MainAppComponent
import com.privario.common.util.SLog
import com.privario.nucleussmart.controls.ui.notification.AcknowledgeableAlarmNotification
import com.privario.nucleussmart.controls.ui.notification.AlertNotification
import com.privario.nucleussmart.core.ui.notification.FirmwareUpdateNotification
import com.privario.nucleussmart.core.ui.notification.ForegroundServiceNotification
import com.privario.nucleussmart.core.ui.notification.LocationPermissionNotification
import com.privario.nucleussmart.core.ui.notification.PushNotificationNotification
import com.privario.nucleussmart.core.ui.notification.SurveyNotification
import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.manager.AppNotificationManager
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.service.BaseService
import com.privario.sabretooth.service.ServiceCallbacksDelegate
import com.privario.sabretooth.ui.notification.BaseNotification
import com.privario.sabretooth.util.getProvidedComponent
import com.privario.wfu.FirmwareUpdateManager
import com.privario.wfu.connection.WfuSpapiService
import io.reactivex.disposables.CompositeDisposable

class AndroidSpapiServiceDelegate : ServiceCallbacksDelegate, WfuSpapiService {
    /**
     * Assigned in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var spapiServiceDelegate: RealSpapiServiceDelegate

    private lateinit var alertNotification: AlertNotification
    private lateinit var acknowledgeableAlarmNotification: AcknowledgeableAlarmNotification
    private lateinit var foregroundServiceNotification: ForegroundServiceNotification
    private lateinit var firmwareUpdateNotification: FirmwareUpdateNotification
    private lateinit var pushNotificationNotification: PushNotificationNotification
    private lateinit var surveyNotification: SurveyNotification
    private lateinit var locationPermissionNotification: LocationPermissionNotification

    /**
     * Holds the notification-state subscription; cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Covers every notification except the foreground one, whose lifetime follows the service
     * rather than the connection state.
     */
    private fun enableAllNotifications(
        appNotificationManager: AppNotificationManager,
        enable: Boolean
    ) {
        enableNotification(appNotificationManager, enable, alertNotification)
        enableNotification(appNotificationManager, enable, acknowledgeableAlarmNotification)
        enableNotification(appNotificationManager, enable, firmwareUpdateNotification)
        enableNotification(appNotificationManager, enable, pushNotificationNotification)
        enableNotification(appNotificationManager, enable, surveyNotification)
        enableNotification(appNotificationManager, enable, locationPermissionNotification)
    }

    private fun enableNotification(
        appNotificationManager: AppNotificationManager,
        enable: Boolean,
        notification: BaseNotification
    ) {
        if (enable) appNotificationManager.registerNotification(notification)
        else appNotificationManager.deregisterNotification(notification)
    }

    private fun getAppNotificationManager(context: Context) =
        getComponent(context).provideNotificationManager()

    /**
     * Throws NullPointerException when no MainAppComponent is provided for ComponentKey.Real.
     */
    private fun getComponent(context: Context) =
        context.getProvidedComponent<MainAppComponent>(ComponentKey.Real, false)!!

    // Notifications are enabled while any of the connectors reports true
    private fun startObservingNotificationState(appNotificationManager: AppNotificationManager) {
        // Each connector becomes a CONNECTED-or-not flag. A combined [false, true] maps to true
        // and registers all six. A later [true, true] is dropped by distinctUntilChanged, so
        // nothing is registered twice. doFinally deregisters them when the subscription is
        // disposed.
        disposables += connectors.mapToPair { connector ->
            connector.connectionStateWhenPaired.map { it == SpapiClientConnectionState.CONNECTED }
        }
            .combineLatest()
            .map { it.any { it } }
            .distinctUntilChanged()
            .observeOnMain()
            .doFinally { enableAllNotifications(appNotificationManager, false) }
            .subscribe { enableAllNotifications(appNotificationManager, it) }
    }

    override fun onCreate(service: BaseService) {
        super.onCreate(service)

        val context = service.applicationContext
        // Must be created before ForegroundServiceNotification, which receives it, and before
        // connectors is read when observing starts.
        spapiServiceDelegate = getComponent(service).provideRealSpapiServiceDelegate().apply { start() }
        firmwareUpdateNotification = FirmwareUpdateNotification(context, "wfu")
        foregroundServiceNotification = ForegroundServiceNotification(service, spapiServiceDelegate, "service_notification")

        val appNotificationManager = getAppNotificationManager(service)
        // Registered immediately, whatever the connection state.
        enableNotification(appNotificationManager, true, foregroundServiceNotification)

        alertNotification = AlertNotification(context, ALERT_NOTIFICATION_CHANNEL)
        acknowledgeableAlarmNotification = AcknowledgeableAlarmNotification(context, ALERT_NOTIFICATION_CHANNEL)
        pushNotificationNotification = PushNotificationNotification(context, "push_notifications")
        surveyNotification = SurveyNotification(context, "survey_notifications")
        locationPermissionNotification = LocationPermissionNotification(context, "location_permission_notification")

        // Called last, because the first emission may call enableAllNotifications, which reads
        // every lateinit notification field above.
        startObservingNotificationState(appNotificationManager)

        SLog.d("Service created")
    }

    override fun onDestroy(service: BaseService) {
        // Clearing first runs doFinally, which deregisters the connection-driven notifications
        // before the delegate stops.
        disposables.clear()

        spapiServiceDelegate.stop()

        val appNotificationManager = getAppNotificationManager(service)

        enableNotification(appNotificationManager, false, foregroundServiceNotification)

        SLog.d("Service destroyed")

        super.onDestroy(service)
    }

    override fun onStartCommand(service: BaseService, intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(service, intent, flags, startId)
        // The system does not recreate the service after killing it unless it is explicitly
        // started again.
        return Service.START_NOT_STICKY
    }

    override fun reconnectSpapiDevices() {
        spapiServiceDelegate.reconnectSpapiDevices()
    }

    override val connectors: SpapiConnectors
        get() = spapiServiceDelegate.connectors

    override fun dataLogging(enable: Boolean) = spapiServiceDelegate.dataLogging(enable)

    override val firmwareUpdateManager: FirmwareUpdateManager
        get() = spapiServiceDelegate.firmwareUpdateManager

    companion object {
        /**
         * Shared by both the alert and the acknowledgeable alarm notifications.
         */
        private const val ALERT_NOTIFICATION_CHANNEL = "alert"
    }
}
