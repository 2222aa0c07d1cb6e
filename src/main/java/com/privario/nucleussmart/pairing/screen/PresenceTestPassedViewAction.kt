package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Indicates to the views that the PPT has passed on the [locus].
 */
class PresenceTestPassedViewAction<V : MvpView>(private val presenter: PhysicalPresenceTest.Presenter,
                                                   private val locus: Locus)
    : ViewAction<V> {

    override fun run(view: V) {
        view as PhysicalPresenceTest.View
        // Laterality is read from the presenter when the action runs. True marks a pass.
        view.onPresenceTestPassed(presenter.laterality, locus, true)
    }
}
