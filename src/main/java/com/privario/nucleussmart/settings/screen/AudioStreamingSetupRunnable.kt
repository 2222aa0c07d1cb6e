package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

/**
 * A [Runnable] whose view action is run only if a view is attached to the [Screen.Presenter],
 * otherwise it will be ignored.
 */
class AudioStreamingSetupRunnable(
        private val presenter: Screen.Presenter<SettingsAudioStreaming.View>,
        private val selectedLocus: Locus
) : Runnable {

    /**
     * The locus is captured at construction, so a delayed run requests setup for that locus, not a
     * later selection.
     */
    override fun run() {
        presenter.ifViewAttached(
                AudioStreamingSetupRunnableViewAction(
                        selectedLocus = selectedLocus
                )
        )
    }

}
