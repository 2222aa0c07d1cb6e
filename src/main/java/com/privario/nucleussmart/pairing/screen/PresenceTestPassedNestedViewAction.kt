package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Indicates to the views that the PPT has passed on the [locus].
 */
class PresenceTestPassedNestedViewAction<V : MvpView>(private val presenter: PhysicalPresenceTest.Presenter,
                                                         private val locus: Locus)
    : ViewAction<V> {

    /**
     * This does the same as PresenceTestPassedViewAction; it is the variant
     * PresenceTestPassedRunnable creates.
     */
    override fun run(view: V) {
        view as PhysicalPresenceTest.View
        view.onPresenceTestPassed(presenter.laterality, locus, true)
    }
}
