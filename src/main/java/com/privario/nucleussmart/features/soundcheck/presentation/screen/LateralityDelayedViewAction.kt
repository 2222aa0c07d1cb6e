/*
 * Carries a laterality and default locus and, when run, passes both to the view's
 * onLateralityChanged.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class LateralityDelayedViewAction<V : MvpView>(
    private val laterality: Laterality,
    private val defaultLocus: Locus
) : MvpBasePresenter.ViewAction<V> {

    /**
     * The view must be a SoundCheck.View, otherwise the cast throws ClassCastException.
     */
    override fun run(view: V) {
        (view as SoundCheck.View).onLateralityChanged(laterality, defaultLocus)
    }
}
