/*
 * Turns device connection and sync signals into screen events for views that have to react to
 * configuration syncing. The presenter connects the service when a view attaches and takes a
 * baseline of each connector's usability. Syncing is scheduled when that baseline deviates or when
 * any connector reports it is syncing its configuration. Scheduling disconnects the service and
 * pushes true into a shared subject. The subject's subscriber tells the view only while
 * startListenConfigSyncState is active, and stopListenConfigSyncState switches back to watching
 * usability.
 */
package com.privario.nucleussmart.core.screen

import com.privario.common.util.SLog
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.SpapiManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

object SyncableScreen {

    /**
     * Callbacks a screen receives from the presenter below; they are invoked through
     * ifViewAttached, so a detached view gets none of them.
     */
    interface View<E : Error> : Screen.View<E> {

        fun onSyncingConfiguration()

        fun onPptRequired()

        fun onReconnectDevicesAfterMissingBluetoothPermission()

        override fun showError(e: E)
    }

    /**
     * Subscriptions made once per attach go into attachDisposables, while the listening phases
     * share disposables, so that clearing one phase does not drop the attach-time watchers.
     */
    abstract class Presenter<V : View<*>, S : BaseSpapiService, C : BaseSpapiService.Connector<S>>(
        private val connector: C,
        private val spapiManager: SpapiManager,
        protected val isDemoMode: Boolean = false
    ) : Screen.Presenter<V>(), BaseSpapiConnected<S, C> {

        /**
         * Holds whichever phase is active: the start-listening subscriptions or the usability
         * watcher; each phase switch clears it first.
         */
        private val disposables = CompositeDisposable()

        private val attachDisposables = CompositeDisposable()

        /**
         * Guards against disconnecting twice, because both detachView and every scheduleSyncing
         * call go through tryDisconnectSpapi.
         */
        @Volatile
        private var serviceConnected: Boolean = false

        /**
         * Starts false and is reset to false on each attach; being a BehaviorSubject, a later
         * subscriber sees the latest value at once, so a sync scheduled before
         * startListenConfigSyncState still reaches the view.
         */
        private val configSyncState: BehaviorSubject<Boolean> = BehaviorSubject
            .createDefault(false)

        /**
         * Disconnects before flagging, so the view is told about syncing only after the service
         * has been released.
         */
        private fun scheduleSyncing() {
            tryDisconnectSpapi()
            configSyncState.onNext(true)
        }

        private fun tryDisconnectSpapi() {
            if (serviceConnected) {
                super.disconnectSpapi()
                serviceConnected = false
            }
        }

        override fun detachView() {
            disposables.clear()
            attachDisposables.clear()
            tryDisconnectSpapi()
            super.detachView()
        }

        /**
         * Each success purges the manager and then asks the service to reconnect; failures are
         * only logged.
         */
        fun reconnectDevices() {
            disposables += service.subscribe({ service: S ->
                spapiManager.purge()
                service.reconnectSpapiDevices()
            }, { e: Throwable ->
                SLog.e("Error reconnecting spapi devices", e)
            })
        }

        fun startListenConfigSyncState() {
            // Drops the usability watcher from attachView or stopListenConfigSyncState, so
            // deviations no longer schedule syncing while listening.
            disposables.clear()

            // Only true values pass; with the subject already true, the view is told immediately
            // after subscribing.
            disposables += configSyncState.filter { syncing -> syncing }
                .observeOnMain()
                .subscribe {
                    // notify the view on the handler's thread
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { it.onSyncingConfiguration() }
                    } else {
                        handler.post { ifViewAttached { it.onSyncingConfiguration() } }
                    }
                }

            // For each paired connector the flag is set before connect; a connect error ends the
            // chain quietly without reaching the subscriber.
            disposables += service.flatMapObservable { service -> Observable.fromIterable(service.connectors) }
                .filter { connector -> connector.isPaired }
                .doOnNext { connector -> connector.remainConnectedEvenWhenUnverified = true }
                .flatMapCompletable { connector -> connector.connect() }
                .onErrorComplete()
                .subscribe()

            // combineLatest emits only after every paired connector has reported a state; for
            // example, with states CONNECTED and ERROR_MISSING_BLUETOOTH_CONNECT_PERMISSION the
            // result is true, and distinctUntilChanged lets only the first true through, so the
            // view is prompted once per subscription.
            disposables += service.flatMapObservable { service ->
                Observable.combineLatest(
                    service.pairedConnectors.map { connector ->
                        connector.connectionStateWhenPaired
                    }
                ) { connectionStates: Array<Any> ->
                    connectionStates.any { item ->
                        item == SpapiClientConnectionState.ERROR_MISSING_BLUETOOTH_CONNECT_PERMISSION
                    }
                }
            }.filter { showReconnect -> showReconnect }
                .distinctUntilChanged()
                .observeOnMain()
                .subscribe({
                    // notify the view on the handler's thread
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { it.onReconnectDevicesAfterMissingBluetoothPermission() }
                    } else {
                        handler.post { ifViewAttached { it.onReconnectDevicesAfterMissingBluetoothPermission() } }
                    }
                }, { e: Throwable ->
                    SLog.e("Error observing connection state", e)
                })

            // firstOrError fires once on the first state that requires a physical presence test;
            // with no paired connectors combineLatest completes empty, firstOrError errors, and
            // the error handler drops it.
            disposables += service.flatMapObservable { service ->
                Observable.combineLatest(
                    service.pairedConnectors.map { connector ->
                        connector.connectionStateWhenPaired
                    }
                ) { connectionStates: Array<Any> ->
                    connectionStates.any { item ->
                        item == SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED
                    }
                }
            }.filter { showPpt -> showPpt }
                .firstOrError()
                .observeOnMain()
                .subscribe({
                    // notify the view on the handler's thread
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { it.onPptRequired() }
                    } else {
                        handler.post { ifViewAttached { it.onPptRequired() } }
                    }
                }, { /* Ignore unknown error */ })
        }

        /**
         * Clearing also ends the sync, Bluetooth and PPT watchers before watching usability again.
         */
        fun stopListenConfigSyncState() {
            disposables.clear()
            listenUsabilityState()
        }

        /**
         * Baseline for deviation checks; written by both attachView and listenUsabilityState and
         * never cleared in this class.
         */
        private var initialUsabilityState: BiPair<Boolean>? = null

        /**
         * Schedules syncing once, on the first combined usability state that differs from the
         * baseline; with baseline (false, false), a later (true, false) triggers it.
         */
        private fun listenUsabilityState() {
            disposables += service.flatMapObservable { service ->
                service.connectors
                    .mapToPair { connector ->
                        connector.usabilityState
                    }.combineLatest()
            }
                .observeOnMain()
                .filter { usabilityState: BiPair<Boolean> ->
                    when {

                        // now we have the baseline state ==> mark this state
                        initialUsabilityState === null -> {
                            // Adopting the first emission as baseline when none exists yet keeps
                            // the watcher from firing on the starting state.
                            initialUsabilityState = usabilityState
                            false
                        }

                        // now we have the deviated state
                        initialUsabilityState != usabilityState -> {
                            true
                        }

                        // we haven't had the deviated state yet
                        else -> {
                            false
                        }
                    }
                }
                // now we have the deviated state
                .firstOrError()
                .subscribe({
                    // Fires at most once per subscription because of firstOrError; errors are
                    // ignored.
                    scheduleSyncing()
                }, { })
        }

        /**
         * Connects and records it so later disconnects know there is something to release.
         */
        override fun attachView(view: V) {
            super.attachView(view)

            super.connectSpapi()
            serviceConnected = true

            // Reset sync for available connectors
            // negative config state as we need to process the very first states before we can initiate a sync action
            configSyncState.onNext(false)

            // check if syncing is needed
            attachDisposables += service.flatMap { service: S ->
                service.connectors
                    .mapToPair { connector ->
                        connector.usabilityState
                    }.combineLatest()
                    .firstOrError()
            }
                .observeOnMain()
                .doOnSuccess { usabilityState: BiPair<Boolean> ->
                    initialUsabilityState = usabilityState

                    // Examples: a first state of (false, false) flags syncing at once, while
                    // (true, false) leaves it to the deviation watcher.
                    when {
                        usabilityState.any { it } -> {
                            // do nothing, we are waiting for state changed

                        }
                        else -> {
                            // now we have the baseline state ==> syncing
                            configSyncState.onNext(true)
                        }
                    }

                }
                .subscribe()

            // schedule syncing once the usability state deviates from the initial one
            listenUsabilityState()

            // initiate syncing once any connector is syncing its configuration
            attachDisposables += service
                .flatMapObservable { service ->
                    service.connectors
                        .mapToPair { connector ->
                            connector.stateWhenPaired
                        }.combineLatest()
                        .map { items ->
                            items.any { item ->
                                item == SyncState.SYNCING_CONFIGURATION
                            }
                        }
                }
                .filter { shouldSync: Boolean ->
                    shouldSync
                }
                .firstOrError()
                .observeOnMain()
                .subscribe({
                    // Runs at most once per attach, on the first combined state containing
                    // SYNCING_CONFIGURATION; errors are ignored.
                    scheduleSyncing()
                }, { })
        }

    }

    /**
     * Base for errors passed to View.showError.
     */
    abstract class Error : Screen.Error()

    /**
     * Injectable presenter that fixes the service type to BaseSpapiService and passes the
     * connector through unchanged; it keeps the default isDemoMode of false.
     */
    class DefaultPresenter @Inject constructor(
        override var serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        spapiManager: SpapiManager
    ) : Presenter<DefaultView, BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>>(serviceConnector, spapiManager)

    /**
     * View type bound to the shared Error base, for use with DefaultPresenter.
     */
    interface DefaultView : View<Error>
}
