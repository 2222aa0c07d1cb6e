/*
 * Declares the contract for an information dialog: a View that can be told to dismiss, an Error
 * base type and a Presenter. The Presenter's dismiss() always delivers onDismiss on the handler's
 * looper thread, calling it directly when already there and posting it otherwise.
 */
package com.privario.nucleussmart.hearingtracker.screen

import androidx.compose.runtime.internal.StabilityInferred
import com.privario.sabretooth.screen.Screen
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

@StabilityInferred(parameters = 1)
object HearingTrackerInformationDialog {

    interface View : Screen.View<Error> {

        /**
         * Asks the [View] to dismiss the dialog.
         */
        fun onDismiss()
    }

    @StabilityInferred(parameters = 1)
    sealed class Error : Screen.Error()

    @StabilityInferred(parameters = 1)
    class Presenter : Screen.Presenter<View>() {
        /**
         * The user has elected to dismiss the dialog.
         */
        fun dismiss() {

            // On the looper thread, the view is dismissed at once, with no round trip through the
            // message queue.
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached(object : MvpBasePresenter.ViewAction<View> {
                    override fun run(view: View) {
                        view.onDismiss()
                    }
                })
            } else {

                // Off that thread, the attachment check runs inside the posted runnable, so a view
                // detached before it runs is left alone.
                handler.post(object : Runnable {
                    override fun run() {
                        ifViewAttached(object : MvpBasePresenter.ViewAction<View> {
                            override fun run(view: View) {
                                view.onDismiss()
                            }
                        })
                    }
                })
            }
        }
    }
}
