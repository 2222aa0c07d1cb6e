/*
 * Watches Bluetooth availability for the physical presence test screen and turns it into view
 * calls. The presenter maps each manager service state to an error state, merges it with the
 * injected error-state stream, drops consecutive repeats and delivers results on the main thread.
 * Enabled closes the Bluetooth error and disabled shows it. The subscription lasts from start
 * until stop, and the two process methods forward connection and pairing failures to the view.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.core.model.ErrorState
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.spapi.SpapiManager
import com.privario.spapi.SpapiServiceState
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

object PhysicalPresenceTestContainer {

    interface View : Screen.View<Error> {

        fun onProcessConnectionFailedWhenConnecting()

        fun onPairingError(e: PairingError)

        fun onShowBluetoothDisabledError()

        fun onCloseError(type: ErrorType)
    }

    sealed class Error: Screen.Error()

    class Presenter @Inject constructor(
            private val errorStateObservable: Observable<ErrorState>,
            private val spapiManager: SpapiManager
    ) : Screen.Presenter<View>() {

        /**
         * Holds the subscription made in start; clearing it in stop disposes it but keeps the
         * container reusable, so a later start can subscribe again.
         */
        private val disposables = CompositeDisposable()

        override fun start() {
            disposables += spapiManager.serviceStateObservable
                    .map { serviceState ->
                        when (serviceState) {
                            SpapiServiceState.AVAILABLE -> ErrorState.BLUETOOTH_ENABLED
                            SpapiServiceState.UNAVAILABLE -> ErrorState.BLUETOOTH_DISABLED
                        }
                    }
                    .mergeWith(errorStateObservable)
                    .distinctUntilChanged()
                    .observeOnMain()
                    .subscribe { errorState ->
                        when (errorState) {
                            ErrorState.BLUETOOTH_ENABLED -> applyView {
                                onCloseError(ErrorType.BLUETOOTH_DISABLED)
                            }
                            ErrorState.BLUETOOTH_DISABLED -> applyView {
                                onShowBluetoothDisabledError()
                            }
                            else -> { /* no-op */ }
                        }
                    }
        }

        override fun stop() {
            disposables.clear()
        }

        fun processConnectionFailedWhenConnecting() = applyView {
            onProcessConnectionFailedWhenConnecting()
        }

        fun processPairingError(e: PairingError) = applyView {
            onPairingError(e)
        }
    }
}
