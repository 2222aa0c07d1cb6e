/*
 * Groups the recipient information screen's view contract, error type and presenter. The
 * presenter's only action asks the attached view to show help.
 */
package com.privario.nucleussmart.features.uplift.presentation.recipient

import com.privario.sabretooth.screen.Screen
import javax.inject.Inject

object RecipientInformation {

    interface View : Screen.View<Error> {
        fun onShowHelp()
    }

    sealed class Error : Screen.Error()

    class Presenter @Inject constructor() : Screen.Presenter<View>() {
        fun handleHelp() {
            // Run on the handler's thread, posting there if called from elsewhere
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { view ->
                    view.onShowHelp()
                }
            } else {
                // A posted block runs later, so the attached-view check happens when the block
                // runs rather than at posting time.
                handler.post {
                    ifViewAttached { view ->
                        view.onShowHelp()
                    }
                }
            }
        }
    }
}
