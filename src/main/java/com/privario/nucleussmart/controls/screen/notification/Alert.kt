/*
 * Turns the app's foreground/background state and the connected service's alarms into alert
 * updates for a notification view. Presenter.start subscribes to the app state. In the foreground
 * it clears whatever is shown. In the background it combines laterality with alarms, filters them
 * by the two notification settings, and delivers a closure to the main thread. There,
 * showNotifications compares the alarms with currentAlarms, its record of what the view shows, and
 * sends removals before additions. The view reports dismissals back through
 * processNotificationRemoved and processNotificationsRemoved, and stop clears the subscription so
 * start can run again.
 */
package com.privario.nucleussmart.controls.screen.notification

import androidx.compose.runtime.internal.StabilityInferred
import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.sabretooth.alarms.model.AlarmType
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.rx.distinctUntilForegroundChanged
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Notification
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

object Alert {

    abstract class Error : Notification.Error()

    /**
     * The view gets incremental updates: onShowAlarms receives either only the new alarms or the
     * whole list, and onRemoveAlerts receives only the alarms to drop.
     */
    interface View : Notification.View<Error> {
        fun onShowAlarms(laterality: Laterality, alerts: List<StatusAlarm>)

        fun onRemoveAlerts(alerts: List<StatusAlarm>)
    }

    @StabilityInferred(parameters = 0)
    class Presenter @Inject constructor(
        private val settingsDao: SettingsDao,
        private val applicationStateObservable: Observable<ApplicationState>,
        private val analyticsLogger: ControlsAnalyticsLogger,
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>
    ) : Notification.BasicSpapiConnectedPresenter<View>() {

        /**
         * Holds only the app-state subscription; stop clears it, which also tears down any active
         * alarm observation inside it.
         */
        private val disposables = CompositeDisposable()

        /**
         * Volatile because it is written inside the service callback in observeAlarms as well as
         * in showNotifications, and read by closures posted to the handler.
         */
        @Volatile
        private var currentLaterality: Laterality = Laterality.Unilateral()

        /**
         * Read and written only inside the synchronized start and stop, so repeated calls to
         * either are ignored.
         */
        private var started = false

        /**
         * Alarms the view is believed to be showing, kept sorted by getSortIndex; every diff in
         * showNotifications is computed against this list.
         */
        @Volatile
        private var currentAlarms: List<StatusAlarm> = emptyList()

        /**
         * Logs an application mode change (exit demo) triggered from an alert.
         */
        fun logExitDemoMode() {
            analyticsLogger.logApplicationModeChangedFromAlert(true)
        }

        @Synchronized
        override fun start() {
            if (started) return
            started = true

            super.start()

            // switchMap disposes the alarm observation as soon as the app returns to the
            // foreground, and every emission is a closure that is executed on the main thread in
            // subscribe.
            disposables += applicationStateObservable
                .observeOn(Schedulers.io())
                .distinctUntilForegroundChanged()
                .switchMap { appState ->
                    if (appState.isForeground) {
                        // Alarms are not observed in the foreground; shown alerts are cleared
                        Observable.just {
                            // currentAlarms is read for the view before
                            // processNotificationsRemoved empties it; reversing these two calls
                            // would remove nothing from the view.
                            ifViewAttached { view -> view.onRemoveAlerts(currentAlarms) }
                            processNotificationsRemoved()
                        }
                    } else {
                        observeAlarms()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { it() }
        }

        private fun observeAlarms(): Observable<() -> Unit> {
            return service
                .flatMapObservable { spapiService ->
                    currentLaterality = spapiService.connectors.laterality.value!!

                    Observable.combineLatest(
                        spapiService.connectors.laterality,
                        spapiService.connectors.alarms
                    ) { laterality, alarms ->
                        laterality to alarms
                    }
                        .observeOn(Schedulers.io())
                        // Allow disabling notifications based on user preference
                        .flatMap { (laterality, alarms) ->
                            Single.zip(
                                // Fall back to default values if reading the settings fails
                                settingsDao.notificationsEnabled.onErrorReturnItem(true),
                                settingsDao.coilOffNotificationsEnabled.onErrorReturnItem(false),
                                { notificationsEnabled, coilOffNotificationsEnabled ->
                                    val filteredAlarms = mutableListOf<StatusAlarm>()

                                    // If notifications are disabled the result is empty; otherwise
                                    // COIL_UNCOUPLED alarms pass only when their own setting is
                                    // on. For example, with true and false and alarms
                                    // [COIL_UNCOUPLED, X], the result is [X].
                                    alarms.forEach { alarm ->
                                        if (notificationsEnabled) {
                                            if (coilOffNotificationsEnabled ||
                                                alarm.type != AlarmType.SoundProcessor.COIL_UNCOUPLED
                                            ) {
                                                filteredAlarms.add(alarm)
                                            }
                                        }
                                    }

                                    // An empty list is still forwarded, so showNotifications can
                                    // remove every shown alarm.
                                    laterality to filteredAlarms
                                }
                            ).toObservable()
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { (laterality, alarms) ->
                            return@map fun() {
                                showNotifications(laterality, alarms)
                            }
                        }
                }
        }

        private fun showNotifications(laterality: Laterality, alarms: List<StatusAlarm>) {
            // Only the laterality subclass is compared, so a new instance of the same kind with
            // different contents is not a change.
            val receivedLateralityChanged = laterality.javaClass != currentLaterality.javaClass
            currentLaterality = laterality

            // This includes every unhandled, notifiable alarm in the new list, not only those
            // missing from currentAlarms.
            val alarmsToAdd = alarms.filter { !NON_NOTIFIABLE_ALARMS.contains(it.type) && !it.handled }
            // Membership uses equals, so an alarm that still equals one in the new list stays
            // shown.
            val alarmsToRemove = currentAlarms.filter { !alarms.contains(it) }

            alarmsToAdd.forEach { it.acknowledge() }
            // Example: with current [A, B] and new [B, C], where C is notifiable and unhandled,
            // the result is remove [A], add [C], and the new current list is [B, C] sorted.
            currentAlarms = (currentAlarms + alarmsToAdd)
                .filter { !alarmsToRemove.contains(it) }
                .sortedBy { it.getSortIndex() }

            // Alarms are always removed first
            if (alarmsToRemove.isNotEmpty()) {
                // Runs directly on the handler's thread, otherwise posts to it; the same pattern
                // repeats below and in requestNotificationsUpdate.
                if (Thread.currentThread() == handler.looper.thread) {
                    ifViewAttached { view ->
                        view.onRemoveAlerts(alarmsToRemove)
                    }
                } else {
                    handler.post {
                        ifViewAttached { view ->
                            view.onRemoveAlerts(alarmsToRemove)
                        }
                    }
                }
            }

            // After a laterality change the whole list is removed and shown again under the new
            // laterality, even when alarmsToAdd is empty.
            if (receivedLateralityChanged) {
                if (currentAlarms.isNotEmpty()) {
                    // If the laterality has changed, we remove all alarms and then show all alarms together
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view ->
                            view.onRemoveAlerts(currentAlarms)
                            view.onShowAlarms(currentLaterality, currentAlarms)
                        }
                    } else {
                        // The posted block reads currentAlarms when it runs, not when it is
                        // posted.
                        handler.post {
                            ifViewAttached { view ->
                                view.onRemoveAlerts(currentAlarms)
                                view.onShowAlarms(currentLaterality, currentAlarms)
                            }
                        }
                    }
                }
            } else {
                if (alarmsToAdd.isNotEmpty()) {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view ->
                            // Because the laterality is the same, all we need to do is add the alarms to the view
                            view.onShowAlarms(currentLaterality, alarmsToAdd)
                        }
                    } else {
                        handler.post {
                            ifViewAttached { view ->
                                view.onShowAlarms(currentLaterality, alarmsToAdd)
                            }
                        }
                    }
                }
            }
        }

        @Synchronized
        override fun stop() {
            if (!started) return
            started = false

            // clear rather than dispose keeps the container usable for the next start.
            disposables.clear()

            super.stop()
        }

        fun processNotificationRemoved(alert: StatusAlarm) {
            // Removes by equality; the alarm will not appear in a later alarmsToRemove because it
            // is no longer in currentAlarms.
            currentAlarms = currentAlarms.filter { it != alert }
        }

        fun processNotificationsRemoved() {
            currentAlarms = emptyList()
        }

        /**
         * Resends the full current list without changing any state.
         */
        fun requestNotificationsUpdate() {
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { view ->
                    view.onShowAlarms(currentLaterality, currentAlarms)
                }
            } else {
                handler.post {
                    ifViewAttached { view ->
                        view.onShowAlarms(currentLaterality, currentAlarms)
                    }
                }
            }
        }
    }

    /**
     * Matched against alarm.type with contains; these disconnect alarms never reach the view.
     */
    private val NON_NOTIFIABLE_ALARMS: List<Any> = listOf(
        AlarmType.Common.MULTI_DEVICES_ALL_DISCONNECTED,
        AlarmType.SoundProcessor.UNILATERAL_SP_DISCONNECTED,
        AlarmType.SoundProcessor.MULTI_DEVICES_ONE_SP_DISCONNECTED
    )
}
