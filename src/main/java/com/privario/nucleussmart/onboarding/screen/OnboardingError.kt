/*
 * Runs the onboarding error screen: the presenter passes Bluetooth, network and retry events to
 * the attached view. attachView connects the service and subscribes to error states, and
 * detachView clears that subscription, disconnects, then detaches. Each view call compares the
 * current thread with the thread of `handler`'s looper and either runs at once through
 * ifViewAttached or posts to `handler`. tryAgain shows progress, then a second later on the main
 * thread hides it and asks the view to retry.
 */
package com.privario.nucleussmart.onboarding.screen

import com.privario.nucleussmart.core.model.ErrorState
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

object OnboardingError {

    /**
     * Sealed error type that the View is parameterised with; no cases are declared here.
     */
    sealed class Error : Screen.Error()

    interface View : Screen.View<Error> {

        /** Bluetooth has been enabled while on the error screen */
        fun onBluetoothReEnabled()

        /**
         * Called when the error-state stream emits NETWORK_ERROR_RESOLVED.
         */
        fun onNetworkReEnabled()

        /**
         * tryAgain passes true at once and false about one second later.
         */
        fun showProgress(inProgress: Boolean)

        /** ask user if BT can be enabled */
        fun onRequestBle()

        /** retry after the error */
        fun onTryAgain()
    }

    class Presenter @Inject constructor(
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        private val errorStateObservable: Observable<ErrorState>
    ) : Screen.Presenter<View>(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

        /**
         * Holds the error-state subscription made in attachView, so detachView can stop it.
         */
        private val disposables = CompositeDisposable()

        /** view no longer available */
        override fun detachView() {
            // Clearing first stops error-state events before the service connection and view go
            // away.
            disposables.clear()
            disconnectSpapi()
            super.detachView()
        }

        /**
         * False is ignored; only true is forwarded, as onBluetoothReEnabled, on `handler`'s
         * thread.
         */
        fun processBleEnabled(enabled: Boolean) {
            if (enabled) {
                // Off `handler`'s thread the call is posted instead, so the view is only touched
                // on that thread.
                if (Thread.currentThread() == handler.looper.thread) {
                    ifViewAttached {
                        it.onBluetoothReEnabled()
                    }
                } else {
                    handler.post {
                        ifViewAttached {
                            it.onBluetoothReEnabled()
                        }
                    }
                }
            }
        }

        /** ask the view to request Bluetooth */
        fun requestBle() {
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached {
                    it.onRequestBle()
                }
            } else {
                handler.post {
                    ifViewAttached {
                        it.onRequestBle()
                    }
                }
            }
        }

        /** show progress, then retry after a second */
        fun tryAgain() {
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached {
                    it.showProgress(true)
                }
            } else {
                handler.post {
                    ifViewAttached {
                        it.showProgress(true)
                    }
                }
            }
            // Delayed by 1 second on the main thread, e.g. a call at t=0 shows progress, then near
            // t=1s hides it and calls onTryAgain; the thread check is repeated because the main
            // thread need not be `handler`'s thread.
            AndroidSchedulers.mainThread().scheduleDirect({
                if (Thread.currentThread() == handler.looper.thread) {
                    ifViewAttached {
                        it.showProgress(false)
                        it.onTryAgain()
                    }
                } else {
                    handler.post {
                        ifViewAttached {
                            it.showProgress(false)
                            it.onTryAgain()
                        }
                    }
                }
            }, 1, TimeUnit.SECONDS)
        }

        override fun attachView(view: View) {
            super.attachView(view)
            // Runs after super.attachView, so a view is attached before any event arrives.
            connectSpapi()

            // No scheduler is applied, so this runs on whatever thread emits, which is why each
            // branch checks the thread.
            val disposable = errorStateObservable.subscribe {
                when (it) {
                    ErrorState.BLUETOOTH_ENABLED -> {
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached {
                                it.onBluetoothReEnabled()
                            }
                        } else {
                            handler.post {
                                ifViewAttached {
                                    it.onBluetoothReEnabled()
                                }
                            }
                        }
                    }
                    ErrorState.NETWORK_ERROR_RESOLVED -> {
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached { it.onNetworkReEnabled() }
                        } else {
                            handler.post {
                                ifViewAttached { it.onNetworkReEnabled() }
                            }
                        }
                    }
                    else -> {
                        // other states are ignored
                    }
                }
            }

            // Added so detachView's clear() ends this subscription.
            disposables += disposable
        }
    }
}
