/*
 * When run, reports the stored state for the stored locus to the view's onStateChanged.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class StateChangeDelayedViewAction<V : MvpView>(
    private val locus: Locus,
    private val state: SoundCheck.State?
) : MvpBasePresenter.ViewAction<V> {

    /**
     * A null state throws NullPointerException here, when the action runs, not at construction.
     */
    override fun run(view: V) {
        (view as SoundCheck.View).onStateChanged(locus, state!!)
    }
}
