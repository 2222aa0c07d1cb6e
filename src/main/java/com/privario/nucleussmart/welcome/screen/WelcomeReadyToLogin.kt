/*
 * Presenter for the welcome screen's "get started" action: it reads the current connectivity state
 * once, off the main thread, and tells the attached view either to start the Atlas login or to
 * show that the network is not available. Analytics are logged when the presenter is constructed,
 * when login is about to start and when demo mode is entered. Pending checks live in one
 * disposable container that cancelActions empties, so a check cancelled that way never reaches the
 * view.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.nucleussmart.shared.domain.NetworkConnectivity
import com.privario.nucleussmart.welcome.analytics.WelcomeAnalyticsLogger
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

object WelcomeReadyToLogin {

    interface View : Screen.View<Error> {

        /**
         * Start the Atlas Login process
         */
        fun onStartAtlasLogin()

        /**
         * Display a network not available message
         */
        fun onNetworkNotAvailable()
    }

    sealed class Error : Screen.Error()

    /**
     * Checks the network connectivity before starting the login and logs the welcome flow analytics.
     */
    class Presenter @Inject constructor(

            private val networkConnectivity: NetworkConnectivity,
            private val analyticsLogger: WelcomeAnalyticsLogger

    ) : Screen.Presenter<View>() {

        /**
         * clear() rather than dispose() keeps the container usable, so processGetStarted can still
         * add new checks after cancelActions.
         */
        private val disposables = CompositeDisposable()

        init {
            // Runs once per presenter instance, at construction, not on each view attach.
            analyticsLogger.logWelcomeScreen()
        }

        fun cancelActions() {
            disposables.clear()
        }

        fun logEnterDemoMode() {
            analyticsLogger.logApplicationModeChangedFromWelcome(false)
        }

        fun processGetStarted() {
            // Each call adds its own subscription, so two quick taps run two independent checks
            // and can notify the view twice.
            disposables += networkConnectivity.connectivityState
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { state ->
                    // View actions run directly on the handler's thread, otherwise they are posted to it
                    if (state.isConnected) {
                        // Logged before the view call and even when no view is attached, since
                        // ifViewAttached only guards the view action.
                        analyticsLogger.logLoginScreen()
                        // Compares the current thread with the handler's looper thread: on that
                        // thread the view is called at once, elsewhere the call is posted and runs
                        // later.
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached { view -> view.onStartAtlasLogin() }
                        } else {
                            handler.post { ifViewAttached { view -> view.onStartAtlasLogin() } }
                        }
                    } else {
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached { view -> view.onNetworkNotAvailable() }
                        } else {
                            handler.post { ifViewAttached { view -> view.onNetworkNotAvailable() } }
                        }
                    }
                }
                .subscribe({}, { handler.post { ifViewAttached { view -> view.onNetworkNotAvailable() } } })
        }
    }
}
