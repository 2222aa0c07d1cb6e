/*
 * Forwards a locus and state to SoundCheck.View.onStateChanged when run.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class StateChangeViewAction<V : MvpView>(
    private val locus: Locus,
    private val state: SoundCheck.State?
) : MvpBasePresenter.ViewAction<V> {

    /**
     * The nullable state is asserted non-null, and null throws NullPointerException.
     */
    override fun run(view: V) {
        (view as SoundCheck.View).onStateChanged(locus, state!!)
    }
}
