package com.privario.nucleussmart.datasyncconsent.screen

import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Component specific model for all data synchronization consent related contracts.
 */
object DataSyncConsent {

    /**
     * User the concrete data synchronization consent error models from this class.
     */
    @Suppress("EmptyClassBlock")
    sealed class Error : Screen.Error()

    /**
     * Contract describing the View aspects of the model.
     *
     * All function calls on this contract will be called on the UI thread, therefore it is not
     * required to switch execution context to interact with Android framework APIs.
     */
    interface View : Screen.View<Error> {
        /**
         * Called to notify the view that a data sync consent is being fetched.
         */
        fun onFetchingConsent()

        /**
         * Called to notify the view that a data synchronization consent determination has been
         * made.
         *
         * @param enabled the data synchronization consent flag.
         */
        fun onDataSyncConsentRequired(enabled: Boolean)

        /**
         * Called to notify the view that no data synchronization consent is required.
         */
        fun onDataSyncNotRequired()

        /**
         * Called to notify the view that the data synchronization consent has been completed.
         */
        fun onConsentCompleted()
    }

    /**
     * [DataSyncConsent] presenter implementation.
     */
    class Presenter @Inject constructor(
            private val settingsDao: SettingsDao
    ) : Screen.Presenter<View>() {

        /**
         * Holds the settings write from dataSyncNotRequired so stop() can cancel it before it
         * reaches the view.
         */
        private val disposables = CompositeDisposable()

        override fun start() {
            // Notify the view directly when already on the handler's thread, otherwise post to it
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { it.onFetchingConsent() }
            } else {
                // Posting delays the call, so the view may detach first; ifViewAttached skips it
                // then.
                handler.post { ifViewAttached { it.onFetchingConsent() } }
            }
        }

        override fun stop() {
            // clear() rather than dispose() keeps the container usable, so a later
            // dataSyncNotRequired can subscribe again.
            disposables.clear()
        }

        /**
         * Called to notify the presenter that no data synchronization consent is required.
         */
        fun dataSyncNotRequired() {
            // The flag is written on the IO scheduler, and the view hears of completion only after
            // the write finishes.
            disposables += settingsDao.setDataSyncConfirmed(true)
                    .subscribeOn(Schedulers.io())
                    .observeOnMain()
                    .doOnComplete {
                        // Same rule as start(): call the view directly on the handler's thread,
                        // otherwise post so it runs there.
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached { it.onConsentCompleted() }
                        } else {
                            handler.post { ifViewAttached { it.onConsentCompleted() } }
                        }
                    }
                    .subscribe()
        }
    }
}
