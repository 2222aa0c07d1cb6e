/*
 * Runnable that, when run, builds a new LocusStreamingSecondPostedViewAction from the stored flag
 * and locus and passes it to the presenter through ifViewAttached.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

private class LocusStreamingSecondPostRunnable(
    private val presenter: Screen.Presenter<SettingsFirmwareUpdate.View>,
    private val anyStreaming: Boolean,
    private val locus: Locus
) : Runnable {
    override fun run() {
        presenter.ifViewAttached(LocusStreamingSecondPostedViewAction(anyStreaming, locus))
    }
}
