package com.privario.sabretooth.connection

import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.spapi.SpapiManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Generic way of informing about bluetooth enabled state changes.
 */
object BluetoothRequired {

    /** [BluetoothRequired] view interface. */
    interface View : Screen.View<Screen.Error> {
        /**
         * Called when the bluetooth enabled state changes.
         *
         * @param enabled the current enabled state of the bluetooth adapter.
         */
        fun onBluetoothEnabledStateChanged(enabled: Boolean)
    }

    /** [BluetoothRequired] generic presenter. */
    open class Presenter<V : View> @Inject constructor(
        private val spapiManager: SpapiManager
    ) : Screen.Presenter<V>() {

        /**
         * Holds the service state subscription between start() and stop().
         */
        private val disposables = CompositeDisposable()

        // region Screen.Presenter
        public override fun start() {
            disposables += spapiManager.serviceStateObservable.subscribe { serviceState ->
                // View updates must happen on the handler's thread
                if (Thread.currentThread() == handler.looper.thread) {
                    // Already on the handler's thread, so the view is updated immediately without
                    // a post.
                    ifViewAttached { v ->
                        v.onBluetoothEnabledStateChanged(serviceState.isAvailable)
                    }
                } else {
                    // The attachment check runs when the post executes, so a view detached in the
                    // meantime gets nothing.
                    handler.post {
                        ifViewAttached { v ->
                            v.onBluetoothEnabledStateChanged(serviceState.isAvailable)
                        }
                    }
                }
            }
        }

        public override fun stop() {
            // clear() rather than dispose() keeps the composite usable for a later start().
            disposables.clear()
        }
        // endregion
    }
}
