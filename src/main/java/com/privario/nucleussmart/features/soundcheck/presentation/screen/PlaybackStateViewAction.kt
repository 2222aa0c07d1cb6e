/*
 * Carries a locus and a start flag and hands both to the view's onPlaybackStateChanged when the
 * action runs.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * A ViewAction that forwards a playback state change to
 * [SoundCheck.View.onPlaybackStateChanged].
 */
class PlaybackStateViewAction<V : MvpView>(private val locus: Locus, private val start: Boolean)
    : MvpBasePresenter.ViewAction<V> {

    /**
     * V only guarantees MvpView, so this cast throws ClassCastException if the view is not a
     * SoundCheck.View.
     */
    override fun run(view: V) {
        (view as SoundCheck.View).onPlaybackStateChanged(locus, start)
    }
}
