package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

/**
 * Notifies the attached view, if any, of a playback state change through
 * [NestedPlaybackStateViewAction].
 */
class PlaybackStateRunnable(
        private val presenter: Screen.Presenter<SoundCheck.View>,
        private val locus: Locus,
        private val start: Boolean)
    : Runnable {

    override fun run() {
        // No view is held here; the presenter's current view is looked up each time the runnable
        // runs.
        presenter.ifViewAttached(NestedPlaybackStateViewAction(locus, start))
    }

}
