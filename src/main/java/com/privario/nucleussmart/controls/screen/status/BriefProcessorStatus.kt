/*
 * Defines a brief status screen that shows battery and alarm state, with a view contract and a
 * presenter that feeds it. When started, the presenter waits for the service connection and then
 * subscribes to battery readings, which are read on the IO scheduler, and to alarm status. Each
 * value reaches the view on the handler's thread, and only if a view is attached. All
 * subscriptions share one CompositeDisposable that stop clears, so start and stop calls must be
 * paired.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.controls.model.AlarmsStatus
import com.privario.nucleussmart.controls.model.BatteryStatusValue
import com.privario.nucleussmart.controls.model.BriefBatteryStatusReader
import com.privario.nucleussmart.controls.model.alarmsStatus
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.BasicSpapiConnectedPresenter
import com.privario.sabretooth.screen.Screen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

object BriefProcessorStatus {

    /**
     * The private constructor lets only classes declared inside this class extend it.
     */
    abstract class Error private constructor() : Screen.Error() {

    }

    interface View : Screen.View<Error> {

        fun onUpdateBatteryStatus(status: BatteryStatusValue)

        fun onUpdateAlarmsStatus(status: AlarmsStatus)

        fun onShowProcessorStatus()

    }

    class Presenter @Inject constructor(override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
                                        private val haManager: HaManager,
                                        private val briefBatteryStatusReader: BriefBatteryStatusReader)
        : BasicSpapiConnectedPresenter<View>() {

        /**
         * This holds both the outer connection subscription and the nested reader subscriptions,
         * and clear() leaves it usable for the next start.
         */
        private val disposables = CompositeDisposable()

        override fun start() {
            super.start()

            // Each value emitted by service adds a battery subscription and an alarm subscription
            // built from that connected service.
            disposables += service.subscribe { spapiService ->
                disposables += briefBatteryStatusReader.read(spapiService.connectors, haManager)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { batteryStatusValue ->
                            if (handler.looper.thread == Thread.currentThread()) {
                                ifViewAttached { view -> view.onUpdateBatteryStatus(batteryStatusValue) }
                            } else {
                                handler.post { ifViewAttached { view -> view.onUpdateBatteryStatus(batteryStatusValue) } }
                            }
                        }

                // There is no subscribeOn here, so alarmsStatus() does its work on its own
                // threads, and only delivery is moved to the main thread.
                disposables += spapiService.alarmsStatus()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { alarmsStatus ->
                            if (handler.looper.thread == Thread.currentThread()) {
                                ifViewAttached { view -> view.onUpdateAlarmsStatus(alarmsStatus) }
                            } else {
                                handler.post { ifViewAttached { view -> view.onUpdateAlarmsStatus(alarmsStatus) } }
                            }
                        }
            }

        }

        override fun stop() {
            // Clearing before super.stop() means no pending reading reaches the view after
            // stopping.
            disposables.clear()

            super.stop()
        }

        /**
         * This and processProcessorClick do the same thing: both ask the view to show the
         * processor status.
         */
        fun processBatteryClick() {
            if (handler.looper.thread == Thread.currentThread()) {
                ifViewAttached { view -> view.onShowProcessorStatus() }

            } else {
                handler.post { ifViewAttached { view -> view.onShowProcessorStatus() } }

            }
        }

        fun processProcessorClick() {
            if (handler.looper.thread == Thread.currentThread()) {
                ifViewAttached { view -> view.onShowProcessorStatus() }

            } else {
                handler.post { ifViewAttached { view -> view.onShowProcessorStatus() } }
            }
        }

    }

}
