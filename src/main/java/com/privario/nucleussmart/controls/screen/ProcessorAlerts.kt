/*
 * Pushes processor alarm statuses and laterality from a connected service to a view. The presenter
 * builds one cached connectors lookup and feeds two subscriptions from it. One forwards laterality
 * changes. The other filters alarms by the chosen mode, drops repeats, throttles and sorts them
 * before updating the view. Both deliveries run on the handler's thread, and stop clears the
 * subscriptions, so each start should be matched by a stop.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.alarms.model.ALL_ALERTS
import com.privario.sabretooth.alarms.model.AlarmType
import com.privario.sabretooth.alarms.model.REMOTE_CHECK_ALERTS
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

object ProcessorAlerts {

    sealed class Error : Screen.Error()

    interface View : Screen.View<Error> {

        fun updateStatuses(statuses: List<StatusAlarm>)

        fun changeLaterality(laterality: Laterality)

    }

    /**
     * Each mode fixes which alarm types survive the filter in start.
     */
    enum class Mode(val alertsOfInterest: Set<AlarmType>) {
        DEFAULT(ALL_ALERTS),
        REMOTE_CHECK(REMOTE_CHECK_ALERTS)
    }

    class Presenter @Inject constructor(override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>) : Screen.Presenter<View>(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

        /**
         * Holds both subscriptions made in start; stop clears rather than disposes it, so a later
         * start can add to it again.
         */
        private val disposables = CompositeDisposable()

        fun start(mode: Mode) {

            // The cache below lets both chains share one subscription to spapiConnected instead of
            // connecting twice.
            val connectors = service.spapiConnected()
                    .map {
                        v -> v.connectors
                    }
                    .cache()

            disposables += connectors
                    .flatMapObservable {
                        v -> v.laterality
                    }
                    .observeOnMain()
                    .subscribe {
                        laterality ->
                        // Views are only touched from the handler's thread
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached {
                                it.changeLaterality(laterality)
                            }
                        } else {
                            // The update is posted to the handler's thread when delivery arrived
                            // elsewhere. ifViewAttached runs again inside the post because the
                            // view may detach before it executes.
                            handler.post {
                                ifViewAttached {
                                    it.changeLaterality(laterality)
                                }
                            }
                        }
                    }

            disposables += connectors
                    .flatMapObservable {
                        v -> v.alarms
                    }
                    .map {
                        // Only types in the mode's set remain; an unchanged list is then skipped,
                        // at most one list per 500 ms passes (the newest), and empty lists are
                        // dropped, so the view keeps its last non-empty statuses.
                        alarms -> alarms.filter { mode.alertsOfInterest.contains(it.type) }
                    }
                    .distinctUntilChanged()
                    .throttleLatest(500, TimeUnit.MILLISECONDS)
                    .filter {
                        alarms -> alarms.isNotEmpty()
                    }
                    .observeOnMain()
                    .subscribe {
                            alarms ->
                            // Views are only touched from the handler's thread
                            if (Thread.currentThread() == handler.looper.thread) {
                                // Ascending by sort index; sortedBy is stable, so equal indexes
                                // keep their arrival order.
                                ifViewAttached { it.updateStatuses(alarms.sortedBy { it.getSortIndex() }) }
                            } else {
                                handler.post {
                                    ifViewAttached { it.updateStatuses(alarms.sortedBy { it.getSortIndex() }) }
                                }
                            }
                    }
        }

        override fun stop() {
            // Cleared before super.stop so no late emission reaches the view.
            disposables.clear()
            super.stop()
        }

    }

}
