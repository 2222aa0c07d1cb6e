package com.privario.sabretooth.screen

import android.os.Handler
import android.os.Looper

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Screen stack defines the common Presenter, View and Error components for a user interface screen.
 */
object Screen {

    /**
     * Extends RuntimeException so a screen error can be thrown as well as passed to showError.
     */
    abstract class Error : RuntimeException()

    /**
     * Screen specific view implementation. This view does nothing by default and requires custom
     * implementation of [showError]
     *
     * This view is intended to display the UI and delegate all events to the [Presenter] where the
     * business logic should be defined. Screens must implement their own [View] that extends from
     * this class.
     */
    interface View<E : Error> : MvpView {

        /**
         * Signal the view to show an error
         *
         * @param e that describes what has gone wrong
         */
        fun showError(e: E) {
            //do nothing by default
        }
    }

    /**
     * Provides a base view implementation
     */
    object EmptyView : View<Error> {

        /**
         * EmptyView ignores all errors, so EmptyPresenter can drive it with no effect.
         */
        override fun showError(e: Error) {
            //do nothing by default
        }
    }

    /**
     * Screen specific presenter implementation.
     *
     * This presenter is expected to contain all business logic driving the display of
     * the view. Screens must implement their own [Presenter] that extends from this class.
     */
    abstract class Presenter<V : MvpView> : MvpBasePresenter<V>() {

        /**
         * Handler used to interact with views via the main thread
         */
        val handler = Handler(Looper.getMainLooper())

        /**
         * Entry point for starting or resuming presentation of the controlled view
         */
        open fun start() = Unit

        /**
         * Exit point for stopping or pausing presentation of the controlled view
         */
        open fun stop() = Unit

        /**
         * Used to interact with the controlled view.
         *
         * Calls made from the main thread are applied directly; calls made from any other thread
         * are posted as [Runnable] events to a [Handler] associated with the main thread. This is
         * to ensure updates to view are made in the correct thread context.
         */
        protected fun applyView(f: V.() -> Unit) {
            // On the main looper's thread the block runs at once. Otherwise it is queued and runs
            // only if a view is still attached when it is dequeued.
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { it.f() }

            } else {
                handler.post {
                    ifViewAttached { it.f() }
                }
            }
        }

    }

    /**
     * Provides an empty presenter implementation
     */
    object EmptyPresenter : Presenter<EmptyView>()
}
