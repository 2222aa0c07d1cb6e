/*
 * Presenter for the uplift selection screen. It logs the screen view when constructed. While
 * started, it follows the connected service's connectors and reports the paired laterality to the
 * view on each emission. View calls always run on the handler's looper thread: directly when
 * already on it, otherwise posted there. Subscriptions made in start are cleared in stop, so start
 * and stop must be called in pairs.
 */
package com.privario.nucleussmart.features.uplift.presentation.selection

import com.privario.nucleussmart.features.uplift.domain.analytics.UpliftAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.BasicSpapiConnectedPresenter
import com.privario.sabretooth.screen.Screen
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

object UpliftSelection {

    sealed class Error : Screen.Error()

    interface View : Screen.View<Error> {

        /**
         * Called when device laterality data changes.
         */
        fun onLateralityChanged(laterality: Laterality)

        /**
         * Show help.
         */
        fun onShowHelp()
    }

    class Presenter
    @Inject constructor(
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        analyticsLogger: UpliftAnalyticsLogger
    ) : BasicSpapiConnectedPresenter<View>() {

        private val disposables = CompositeDisposable()

        init {
            // Logged once per presenter instance, not on each start.
            analyticsLogger.logUpliftSelectionScreen()
        }

        /**
         * Handles help request.
         */
        fun handleHelp() {
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { it.onShowHelp() }
            } else {
                handler.post { ifViewAttached { it.onShowHelp() } }
            }
        }

        override fun start() {
            super.start()

            disposables += service.map { it.connectors }
                .subscribe { connectors ->
                    if (Thread.currentThread() == handler.looper.thread) {
                        // Asserts that pairedLaterality has a value; each emission is sent to the
                        // view unchanged, even if it repeats the previous one.
                        ifViewAttached { it.onLateralityChanged(connectors.pairedLaterality.value!!) }
                    } else {
                        handler.post { ifViewAttached { it.onLateralityChanged(connectors.pairedLaterality.value!!) } }
                    }
                }
        }

        override fun stop() {
            // clear disposes the current subscriptions but keeps the container usable, so the next
            // start can add to it again.
            disposables.clear()
            super.stop()
        }
    }
}
