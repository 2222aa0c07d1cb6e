/*
 * A modal screen contract and its presenter that, while started, watch the connected service's
 * alarms, battery status and alarms status and pass each update to the view through applyView.
 * Presenter.start connects, adds three subscriptions to one CompositeDisposable, then starts the
 * menu notifications delegate. stop undoes these steps in reverse order. The modal closes in two
 * ways: the alarms stream dismisses it once no alarms remain, and dismiss() closes it only when
 * the current alarms allow it.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.controls.model.AlarmsStatus
import com.privario.nucleussmart.controls.model.BatteryStatusValue
import com.privario.nucleussmart.controls.model.BriefBatteryStatusReader
import com.privario.nucleussmart.controls.model.alarmsStatus
import com.privario.nucleussmart.controls.screen.delegate.MenuNotificationsDelegate
import com.privario.nucleussmart.controls.util.alarmsIsNonDismissible
import com.privario.nucleussmart.controls.util.isNonDismissible
import com.privario.nucleussmart.core.data.PrivacySettingsDao
import com.privario.nucleussmart.core.manager.SurveyAccessor
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase
import com.privario.nucleussmart.shared.domain.featureavailability.IsFeatureAvailableUseCase
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.data.NotificationStateDao
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.person.LoggedInUserManager
import com.privario.wfu.connection.WfuSpapiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Shows processor alerts together with the current battery and alarms status,
 * some alerts cannot be dismissed while others can.
 */
object ProcessorAlertsModal {

    interface View : Screen.View<Error>, MenuNotificationsDelegate.View {

        /**
         * Called when Presenter is requesting the view to dismiss the modal.
         */
        fun onDismiss()

        /**
         * Receives whether the current alarms may be dismissed for the current laterality; it is
         * sent only while at least one alarm exists.
         */
        fun onDismissibleChanged(isDismissible: Boolean)

        /**
         * Called when Presenter is requesting the view show the battery status with the specified [status].
         */
        fun onShowBatteryStatus(status: BatteryStatusValue)

        /**
         * Called when Presenter is requesting the view show the alarms status with the specified [status].
         */
        fun onShowAlarmsStatus(status: AlarmsStatus)
    }

    sealed class Error : Screen.Error()

    class Presenter @Inject constructor(
        override var serviceConnector: BaseSpapiService.Connector<WfuSpapiService>,
        private val briefBatteryStatusReader: BriefBatteryStatusReader,
        loggedInUser: LoggedInUserManager,
        notificationStateDao: NotificationStateDao,
        privacySettingsDao: PrivacySettingsDao,
        private val haManager: HaManager,
        surveyAccessor: SurveyAccessor,
        observeLocationSettingsState: ObserveLocationSettingsStateUseCase,
        isFeatureAvailableUseCase: IsFeatureAvailableUseCase,
        dispatcherProvider: DispatcherProvider
    ) : Screen.Presenter<View>(), BaseSpapiConnected<WfuSpapiService, BaseSpapiService.Connector<WfuSpapiService>> {

        /**
         * Holds the three start() subscriptions plus one for each dismiss() call; stop() clears
         * it, which cancels them but keeps the container usable for the next start().
         */
        private val disposables = CompositeDisposable()

        /**
         * Built at construction with the same service connector; passing ::applyView lets the
         * delegate update this presenter's view, and its start and stop follow this presenter's.
         */
        private val menuNotifications = MenuNotificationsDelegate(
            serviceConnector,
            notificationStateDao,
            privacySettingsDao,
            surveyAccessor,
            loggedInUser,
            observeLocationSettingsState,
            ::applyView,
            dispatcherProvider,
            isFeatureAvailableUseCase
        )

        /**
         * Reads the non-dismissible flag once through firstOrError and calls onDismiss only when
         * it is false, so a request made while alarms are non-dismissible does nothing.
         */
        fun dismiss() {
            disposables += service
                .flatMap { it.connectors.alarmsIsNonDismissible().firstOrError() }
                .subscribe { isNonDismissible ->
                    if (!isNonDismissible) {
                        applyView { onDismiss() }
                    }
                }
        }

        override fun start() {
            // Connection is requested before the streams below subscribe to service, which each of
            // them flatMaps from.
            connectSpapi()
            // Pairs every alarms emission with the current laterality value; the !! throws if
            // laterality holds null, ending this stream with an error. For example, one
            // non-dismissible alarm maps to (true, false) and calls onDismissibleChanged(false),
            // while an empty list maps to (false, true) and dismisses the modal.
            disposables += service
                .flatMapObservable { service ->
                    service.connectors.alarms.map { alarms ->
                        service.connectors.laterality.value!! to alarms
                    }
                }
                // Acknowledge alarms any time they are observed
                .doOnNext { (_, alarms) ->
                    alarms.forEach { it.acknowledge() }
                }
                // Convert to whether alarm(s) exist and if they're dismissible
                .map { (laterality, alarms) ->
                    alarms.any() to !alarms.isNonDismissible(laterality)
                }
                .observeOnMain()
                .subscribe { (exist, dismissible) ->
                    if (exist) {
                        // Alarms present: update whether the modal can be dismissed
                        applyView { onDismissibleChanged(dismissible) }
                    } else {
                        // No alarms left: dismiss the modal
                        applyView { onDismiss() }
                    }
                }

            // The battery reader is subscribed on the io scheduler, and each status it emits is
            // delivered to the view on the main thread.
            disposables += service
                .flatMapObservable { service ->
                    briefBatteryStatusReader.read(service.connectors, haManager)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status ->
                    applyView { onShowBatteryStatus(status) }
                }

            // Each alarms status emitted by the service is forwarded unchanged to the view on the
            // main thread.
            disposables += service
                .flatMapObservable { service ->
                    service.alarmsStatus()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status ->
                    applyView { onShowAlarmsStatus(status) }
                }

            // The delegate starts after this presenter's own subscriptions are in place.
            menuNotifications.start()
        }

        override fun stop() {
            // Subscriptions are cleared before disconnecting, so none of them is still attached
            // when the connection is released.
            disposables.clear()
            menuNotifications.stop()
            disconnectSpapi()
        }
    }
}
