/*
 * Holds a welcome screen until a minimum display time has passed and the service's connectors
 * reach a usable state, then calls the view's onReady. The presenter's attachView starts a cached
 * three-second timer. The presenter's start waits on that timer, then merges each connector's
 * sync, usability and pairing streams into a callback run on the main thread. Separately, every
 * obsolete Atlas configuration asks the view to show the splash. attachView must run before start,
 * which reads the lateinit timer; stop clears what start subscribed.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.BasicSpapiConnectedPresenter
import com.privario.sabretooth.screen.Screen
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

object ConnectionAwaiting {
    sealed class Error : Screen.Error()

    interface View : Screen.View<Error> {
        fun onReady()
        fun onShowSplash()
    }

    class Presenter @Inject constructor(override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
                                        private val atlasConfigurationManager: AtlasConfigurationManager)
        : BasicSpapiConnectedPresenter<View>() {
        /**
         * Set anew on each attach, so the three-second wait is counted from attach rather than
         * from start.
         */
        private lateinit var minVisibilityCompletable: Completable

        /**
         * Cleared, not disposed, in stop, so a later start can add new subscriptions to it.
         */
        private val disposables = CompositeDisposable()

        override fun start() {
            super.start()

            // Show the splash whenever the Atlas configuration becomes obsolete
            disposables += atlasConfigurationManager.atlasConfigObservable
                    .filter { it.isObsolete() }
                    .observeOnMain()
                    .subscribe {
                        // Call the view directly on the handler's thread, otherwise post to it
                        if (Thread.currentThread() == handler.looper.thread) {
                            // Already on the handler's looper thread, so the view is called at
                            // once instead of being queued.
                            ifViewAttached { it.onShowSplash() }
                        } else {
                            handler.post { ifViewAttached { it.onShowSplash() } }
                        }
                    }

            // Wait until the minimum visibility time started on view attach has passed before calling callbacks
            disposables += minVisibilityCompletable
                    .andThen(service
                            // All side's connection-synced to remote and usable
                            .flatMapObservable { service ->
                                val areConnectedSyncedObservable = service.connectors
                                        .mapToPair { it.syncState }
                                        .combineLatest()
                                        .map { states ->
                                            states.all { it.isSynced || it == SyncState.OUT_OF_SYNC_WITH_REMOTE }
                                        }

                                // Unlike the sync check, one usable connector is enough.
                                val isAnySideUsableObservable = service.connectors
                                        .mapToPair { it.usabilityState }
                                        .combineLatest()
                                        .map { usable -> usable.any { it } }

                                val isAnySidePairedObservable = service.connectors
                                        .mapToPair { it.pairingState }
                                        .combineLatest()
                                        .map { paired -> paired.any { it } }

                                // Each combined emission yields a callback. An unpaired set gives
                                // onReady whatever its sync state. A paired set that is synced and
                                // usable also gives onReady. A paired set that is synced but
                                // unusable gives a no-op, so the view waits for a later emission.
                                Observable.combineLatest(areConnectedSyncedObservable,
                                        isAnySideUsableObservable,
                                        isAnySidePairedObservable,
                                        Function3<Boolean, Boolean, Boolean, () -> Unit> { areSynced, isUsable, isPaired ->
                                            when {
                                                // Unpaired is checked first, so a missing pairing
                                                // never blocks on sync or usability.
                                                !isPaired -> { { view?.onReady() } }
                                                areSynced && isUsable -> { { view?.onReady() } }
                                                else -> { {} }
                                            }
                                        })
                            })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { it() }
        }

        /**
         * Subscriptions end before the base presenter stops, so no callback reaches the view after
         * the base stop runs.
         */
        override fun stop() {
            disposables.clear()
            super.stop()
        }

        override fun attachView(view: View) {
            super.attachView(view)

            // cache() runs the delay once and replays its completion to later subscribers. start's
            // andThen therefore only waits for whatever part of the three seconds is left.
            minVisibilityCompletable = Completable.complete().delay(3, TimeUnit.SECONDS).cache()
            // Subscribing here starts the timer at attach, without waiting for start.
            minVisibilityCompletable.subscribe()
        }
    }
}
