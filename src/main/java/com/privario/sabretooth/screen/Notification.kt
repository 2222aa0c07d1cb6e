package com.privario.sabretooth.screen

import androidx.annotation.CallSuper

import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService

/**
 * This defines common components for all notifications.
 */
object Notification {

    open class Error : Screen.Error()

    /**
     * Notification screen view
     */
    interface View<E : Error> : Screen.View<E> {

        /**
         * Clear all notifications
         */
        fun onClearNotifications()
    }

    abstract class Presenter<V : View<*>> : Screen.Presenter<V>() {

        /**
         * Notifications are cleared on the main thread, either directly or through the handler,
         * before the base detach runs.
         */
        override fun detachView() {
            if (Thread.currentThread() == handler.looper.thread) {
                // Clear notifications
                ifViewAttached { view ->
                    view.onClearNotifications()
                }

            } else {
                handler.post {
                    // Clear notifications
                    ifViewAttached { view ->
                        view.onClearNotifications()
                    }
                }
            }
            super.detachView()
        }
    }


    /**
     * A basic base implementation of a presenter that will automatically establish requested connections
     * to Sabretooth.
     */
    abstract class BasicSpapiConnectedPresenter<V : View<*>> : Presenter<V>(),
        BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

        @CallSuper
        override fun start() {
            // Same connect and disconnect pairing as the screen-level presenter, plus clearing
            // notifications on detach.
            connectSpapi()
        }

        @CallSuper
        override fun stop() {
            // Subclasses overriding stop must call super, or the connection opened in start stays
            // open.
            disconnectSpapi()
        }
    }
}
