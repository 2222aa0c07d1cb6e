/*
 * Shows and removes sound-processor alarm notifications for each ear while the app is in the
 * background. The presenter's start subscribes to the connected service and then to that service's
 * alarm stream, combined with foreground state and the notifications setting. Each emitted list
 * becomes onShowAlarm or onRemoveAlarm calls on the attached view. Every subscription lives in one
 * CompositeDisposable, which stop and locale changes clear. Removing a notification clears that
 * locus's alarms on the io scheduler.
 */
package com.privario.nucleussmart.controls.screen.notification

import com.privario.common.util.SLog
import com.privario.nucleussmart.controls.util.clearAllAcknowledgeableAlarms
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm.SoundProcessor
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.distinctUntilForegroundChanged
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Notification
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

object AcknowledgeableAlarm {
    abstract class Error : Notification.Error()

    /**
     * Receives one remove call for each locus with no alarm, and one show or remove call for each
     * alarm in a list.
     */
    interface View : Notification.View<Alert.Error> {
        fun onShowAlarm(laterality: Laterality, alarm: SoundProcessor)

        fun onRemoveAlarm(locus: Locus)
    }

    class Presenter @Inject constructor(
        private val settingsDao: SettingsDao,
        private val applicationStateObservable: Observable<ApplicationState>,
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>)
        : Notification.BasicSpapiConnectedPresenter<View>() {

        private val disposables: CompositeDisposable = CompositeDisposable()

        /**
         * Read again on every alarm emission inside the flatMap; an error reading the setting
         * counts as enabled.
         */
        private val notificationsEnabled: Single<Boolean>
            get() {
                return settingsDao.notificationsEnabled.onErrorReturnItem(true)
            }

        private fun observeAlarms() {
            disposables += service
                .subscribe({ service ->
                    observeAlarms(service.connectors)
                }, {
                    SLog.e("Unknown error", it)
                })
        }


        /**
         * Runs off the main thread; failures are only logged, and the view is not told anything
         * here.
         */
        fun processNotificationRemoved(locus: Locus) {
            disposables += service
                .map { it.connectors[locus] }
                .flatMapCompletable { connector ->
                    connector.clearAllAcknowledgeableAlarms()
                }
                .subscribeOn(Schedulers.io())
                .observeOnMain()
                .subscribe({
                }, {
                    SLog.d("unknown error", it)
                })
        }

        /**
         * Clearing also drops any clear still running from processNotificationRemoved; the fresh
         * chain's first emission re-sends show and remove calls.
         */
        fun processSystemLocaleChanged() {
            // Clear out any existing notifications (they will be refreshed with the new locale)
            disposables.clear()

            observeAlarms()
        }

        override fun start() {
            super.start()
            observeAlarms()
        }

        /**
         * clear, unlike dispose, leaves the CompositeDisposable usable, so a later start can add
         * to it again.
         */
        override fun stop() {
            super.stop()
            disposables.clear()
        }

        private fun observeAlarms(connectors: SpapiConnectors) {
            // switchMap disposes the background alarm stream as soon as the app comes to the
            // foreground. The empty list it then emits removes both loci. For example, a LEFT
            // alarm shown in the background is removed on return to the foreground.
            disposables += applicationStateObservable
                .distinctUntilForegroundChanged()
                .switchMap { appState ->
                    if (!appState.isForeground) {
                        connectors.acknowledgeableAlarms
                            .flatMap { alarms ->
                                notificationsEnabled.flatMapObservable { enabled ->
                                    if (enabled) {
                                        // Alarms of any other type are dropped, so a list holding
                                        // only other alarms behaves like an empty one.
                                        Observable.just(alarms.filterIsInstance<SoundProcessor>())
                                    } else {
                                        Observable.just(emptyList<SoundProcessor>())
                                    }
                                }
                            }
                    } else {
                        Observable.just(emptyList<SoundProcessor>())
                    }
                }
                .distinctUntilChanged()
                .observeOnMain()
                .subscribe {
                    // View updates run on the handler's thread
                    if (it.none { alarm -> alarm.locus == Locus.LEFT }) {
                        // Calls the view directly on the handler's looper thread, otherwise posts
                        // to it; the same choice is repeated for every view call below.
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached { view -> view.onRemoveAlarm(Locus.LEFT) }
                        } else {
                            handler.post { ifViewAttached { view -> view.onRemoveAlarm(Locus.LEFT) } }
                        }
                    }
                    if (it.none { alarm -> alarm.locus == Locus.RIGHT }) {
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached { view -> view.onRemoveAlarm(Locus.RIGHT) }
                        } else {
                            handler.post { ifViewAttached { view -> view.onRemoveAlarm(Locus.RIGHT) } }
                        }
                    }

                    // An alarm already marked displayed is removed rather than shown again.
                    // Showing needs connectors.laterality to hold a value, or the !! throws.
                    for (alarm in it) {
                        if (alarm.displayed) {
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached { view -> view.onRemoveAlarm(alarm.locus) }
                            } else {
                                handler.post { ifViewAttached { view -> view.onRemoveAlarm(alarm.locus) } }
                            }
                        } else {
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached { view -> view.onShowAlarm(connectors.laterality.value!!, alarm) }
                            } else {
                                handler.post {
                                    ifViewAttached { view -> view.onShowAlarm(connectors.laterality.value!!, alarm) }
                                }
                            }
                        }
                    }
                }
        }
    }
}
