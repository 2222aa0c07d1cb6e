package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * A ViewAction that forwards a playback state change to
 * [SoundCheck.View.onPlaybackStateChanged]. Used by [PlaybackStateRunnable].
 */
class NestedPlaybackStateViewAction<V : MvpView>(
        private val locus: Locus,
        private val start: Boolean)
    : MvpBasePresenter.ViewAction<V> {

    /**
     * V is not checked against SoundCheck.View; a view that does not implement it makes this cast
     * fail at run time.
     */
    override fun run(view: V) {
        (view as SoundCheck.View).onPlaybackStateChanged(locus, start)
    }
}
