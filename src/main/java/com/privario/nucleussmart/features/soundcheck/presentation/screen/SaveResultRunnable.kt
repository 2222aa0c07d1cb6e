/*
 * Runnable that, when run, wraps a recording save result in SaveErrorDelayedViewAction and passes
 * it to the SoundCheck presenter's ifViewAttached.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class SaveResultRunnable(
    private val presenter: Screen.Presenter<SoundCheck.View>,
    private val recordingSaveResult: SoundCheck.RecordingSaveResult
): Runnable {
    override fun run() {
        presenter.ifViewAttached(SaveErrorDelayedViewAction(recordingSaveResult))
    }
}
