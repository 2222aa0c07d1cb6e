/*
 * Adapts the save-error display to Runnable, and each run passes a new ShowSaveErrorDeferredAction
 * to the presenter's ifViewAttached.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

internal class ShowSaveErrorRunnable(
        private val presenter: Screen.Presenter<SoundCheck.View>
) : Runnable {

    override fun run() {
        presenter.ifViewAttached(ShowSaveErrorDeferredAction())
    }
}
