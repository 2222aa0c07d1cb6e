/*
 * Runs a settings screen that shows and toggles a data sync consent. On start, the Presenter reads
 * connectivity and the stored consent once, then pushes the result to the View. On success it
 * keeps observing connectivity and consent changes; on failure it shows a disabled error state. A
 * toggle stops the running subscriptions, shows an in-progress value at once, writes the new
 * consent, and then resumes observing. All subscriptions share one CompositeDisposable, and every
 * View callback runs on the handler's thread.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.cds.RootIdProvider
import com.privario.cds.rxRootIdUuid
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.util.getDataSyncConsentCds
import com.privario.nucleussmart.core.util.setDataSyncConsentCds
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.nucleussmart.shared.domain.ConnectionState
import com.privario.nucleussmart.shared.domain.NetworkConnectivity
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.DataSyncValue
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.work.DataSyncConsentPoll
import com.privario.nsapi.datasyncconsent.DataSyncConsent
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

object SettingsDataSync {

    /**
     * Screen-level errors that this presenter can raise for the View.
     */
    sealed class Error : Screen.Error() {

        /**
         * Raised by the initial load when the consent lookup completes without a value.
         */
        class DataSyncSettingNotReady : Error()

    }

    interface View : Screen.View<Error> {

        fun onDataSyncValueChange(value: DataSyncValue)

        fun onDataSyncEnabledChange(enabled: Boolean)

        fun onDataSharingStatusAvailable(isAvailable: Boolean)

        fun onLearnMore(url: String)

    }

    /**
     * Holds no screen value of its own: each update is built from the last value it was passed and
     * is pushed straight to the View.
     */
    class Presenter @Inject constructor(
        private val appConfiguration: ApplicationConfiguration,
        private val settingsDao: SettingsDao,
        private val networkConnectivity: NetworkConnectivity,
        private val dataSyncDao: DataSyncDao,
        private val poller: DataSyncConsentPoll,
        private val rootIdProvider: RootIdProvider,
        private val analyticsLogger: SettingsAnalyticsLogger
    ) : Screen.Presenter<View>() {

        /**
         * Holds every subscription. It is cleared in stop and at the start of each toggle, so old
         * observation chains stop before new ones are added.
         */
        private val disposables: CompositeDisposable = CompositeDisposable()

        init {
            // Logged once per presenter instance, not once per start.
            analyticsLogger.logDataSyncScreen()
        }

        /**
         * A failed connectivity read becomes ConnectionLost, so it shows as offline instead of
         * failing the initial load.
         */
        private fun getNetworkConnectionState(): Single<ConnectionState> =
                networkConnectivity.connectivityState.onErrorReturnItem(ConnectionState.ConnectionLost)

        private fun loadInitialDataSyncValue(): Single<DataSyncValue> {
            // Both sources are materialized so zip always gets both outcomes, including errors.
            // Any errors are then rethrown together, which fails the Single and sends start to its
            // error branch. For example, an empty consent lookup yields one
            // DataSyncSettingNotReady, and the load fails.
            return Single.zip(
                    getNetworkConnectionState()
                            .materialize(),

                    dataSyncDao.getDataSyncConsentCds(rootIdProvider)
                            .switchIfEmpty(
                                    Single.error(Error.DataSyncSettingNotReady())
                            )
                            .materialize(),

                    BiFunction<Notification<ConnectionState>, Notification<DataSyncConsent>, DataSyncValue> { connectionState, dataSyncConsent ->
                        listOfNotNull(connectionState.error, dataSyncConsent.error).let {
                            if (it.isNotEmpty()) {
                                throw CompositeException(it)
                            }
                        }

                        // Once neither notification carries an error, each one holds a value, so
                        // the non-null assertions hold here.
                        DataSyncValue(
                                isEnabled = dataSyncConsent.value!!.isEnabled,
                                isInProgress = dataSyncConsent.value!!.isInProgress,
                                isInternetAvailable = connectionState.value!!.isConnected,
                                isInitialLoading = false
                        )
                    }
            )
        }

        /**
         * If the connectivity stream fails, it emits one ConnectionLost and completes.
         * combineLatest then pairs later consent updates with that offline state.
         */
        private fun observeNetworkConnectionState(): Observable<ConnectionState> =
                networkConnectivity.observeConnectivityChanges().onErrorReturnItem(ConnectionState.ConnectionLost)

        private fun observeSyncAndNetworkState(value: DataSyncValue) {

            val networkStateObservable = observeNetworkConnectionState()

            // Each consent emission from settingsDao cancels the previous poll through switchMap.
            // It fetches the root id, emits the consent at once, and then emits what the poller
            // reports.
            val dataSyncObservable = settingsDao.dataSyncConsentValue
                    .switchMap { consent ->
                        rootIdProvider.rxRootIdUuid
                                .flatMapObservable {
                                    poller.pollDataSyncConsentFinishedUpdating(consent, it)
                                            .startWith(consent)
                                }
                    }

            // combineLatest emits only after both network state and consent have emitted at least
            // once; isInitialLoading is kept from the passed value.
            disposables += Observable.combineLatest(
                    networkStateObservable,
                    dataSyncObservable,
                    BiFunction<ConnectionState, DataSyncConsent, DataSyncValue> { connectionState, dataSyncConsent ->
                        value.copy(
                                isEnabled = dataSyncConsent.isEnabled,
                                isInProgress = dataSyncConsent.isInProgress,
                                isInternetAvailable = connectionState.isConnected
                        )
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOnMain()
                    .subscribe({ newValue ->
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached {
                                it.onDataSyncValueChange(newValue)
                            }
                        } else {
                            handler.post {
                                ifViewAttached {
                                    it.onDataSyncValueChange(newValue)
                                }
                            }
                        }
                    }, {
                        // Errors are only logged; the observation ends without a View update.
                        SLog.e("Unknown error", it)
                    })
        }

        override fun start() {

            // The load runs on the io scheduler and its result is delivered on the main thread.
            disposables += loadInitialDataSyncValue()
                    .subscribeOn(Schedulers.io())
                    .observeOnMain()
                    .subscribe({ value ->
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached {
                                it.onDataSyncValueChange(value)
                                // Enables the control only after a successful load; the error
                                // state disables it.
                                it.onDataSyncEnabledChange(true)
                            }
                        } else {
                            handler.post {
                                ifViewAttached {
                                    it.onDataSyncValueChange(value)
                                    it.onDataSyncEnabledChange(true)
                                }
                            }
                        }
                        // Live observation starts only after the initial value is known, using it
                        // as the base for later copies.
                        observeSyncAndNetworkState(value)
                    }, {
                        SLog.e("Data Sync not ready", it)
                        // Any failure of the initial load, including a missing consent, leaves the
                        // screen in the disabled error state.
                        dataSyncErrorState()
                    })
        }

        override fun stop() {
            // clear disposes the current subscriptions but keeps the container usable, so a later
            // start can add new ones.
            disposables.clear()
        }

        /**
         * Shows everything off and disables the control; used when loading or saving the consent
         * fails.
         */
        fun dataSyncErrorState() {
            // View updates run directly on the handler's thread, otherwise they are posted to it
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached {

                    it.onDataSyncValueChange(
                            DataSyncValue(
                                    isEnabled = false,
                                    isInProgress = false,
                                    isInternetAvailable = false,
                                    isInitialLoading = false)
                    )
                    it.onDataSyncEnabledChange(false)

                }
            } else {
                handler.post {
                    ifViewAttached {

                        it.onDataSyncValueChange(
                                DataSyncValue(
                                        isEnabled = false,
                                        isInProgress = false,
                                        isInternetAvailable = false,
                                        isInitialLoading = false)
                        )
                        it.onDataSyncEnabledChange(false)

                    }
                }
            }
        }

        /**
         * Passes the configured learn-more URL to the View, which decides how to open it.
         */
        fun learnMoreClicked() {
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached {
                    it.onLearnMore(appConfiguration.urls.dataSyncLearnMore)
                }
            } else {
                handler.post {
                    ifViewAttached {
                        it.onLearnMore(appConfiguration.urls.dataSyncLearnMore)
                    }
                }
            }
        }

        /**
         * Expects the value the View currently shows; the new value is derived by flipping its
         * isEnabled.
         */
        fun onDataSyncToggled(currentValue: DataSyncValue) {

            // Stops the running observation so it cannot overwrite the optimistic value while the
            // write is in progress.
            disposables.clear()

            // For example, a disabled value becomes isEnabled = true with isInProgress = true until
            // polling reports the update finished.
            val value = currentValue.copy(
                    isEnabled = !currentValue.isEnabled,
                    isInProgress = true,
                    isInitialLoading = false
            )

            // Logs the new requested state, not the previous one.
            analyticsLogger.logDataSyncChanged(value.isEnabled)

            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached {
                    it.onDataSyncValueChange(value)
                }
            } else {
                handler.post {
                    ifViewAttached {
                        it.onDataSyncValueChange(value)
                    }
                }
            }

            // Writes the consent first, then marks it as confirmed. A failure of the confirmed
            // flag is swallowed by onErrorComplete, but a failed consent write goes to the error
            // branch.
            disposables += dataSyncDao.setDataSyncConsentCds(rootIdProvider, value.isEnabled)
                    .andThen(settingsDao.setDataSyncConfirmed(true).onErrorComplete())
                    .subscribeOn(Schedulers.io())
                    .observeOnMain()
                    .subscribe({

                        // Observation resumes with the optimistic value as its base, so
                        // isInitialLoading stays false in later updates.
                        observeSyncAndNetworkState(value)

                    }, {
                        SLog.e("Unexpected error: %s", it.message)
                        // A failed write replaces the optimistic value with the disabled error
                        // state.
                        dataSyncErrorState()
                    })
        }

    }
}
