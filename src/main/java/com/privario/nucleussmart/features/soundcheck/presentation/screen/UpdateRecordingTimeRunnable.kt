/*
 * Runnable form of the recording-time update, and each run passes a new
 * UpdateRecordingTimeDeferredAction to the presenter's ifViewAttached.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

/**
 * time may be null here, and nothing checks it until the action's run unwraps it.
 */
internal class UpdateRecordingTimeRunnable(
        private val presenter: Screen.Presenter<SoundCheck.View>,
        private val locus: Locus,
        private val time: Long?
) : Runnable {

    override fun run() {
        presenter.ifViewAttached(UpdateRecordingTimeDeferredAction(locus, time))
    }
}
