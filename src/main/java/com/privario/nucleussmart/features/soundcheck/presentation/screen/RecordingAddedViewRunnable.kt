/*
 * Runnable form of a recording-added notification: each run builds a
 * RecordingAddedDelayedViewAction from the stored locus and result and passes it to the
 * presenter's ifViewAttached.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

class RecordingAddedViewRunnable(
    private val presenter: Screen.Presenter<SoundCheck.View>,
    private val locus: Locus,
    private val recordingSaveResult: SoundCheck.RecordingSaveResult
) : Runnable {

    override fun run() {
        presenter.ifViewAttached(RecordingAddedDelayedViewAction(locus, recordingSaveResult))
    }
}
