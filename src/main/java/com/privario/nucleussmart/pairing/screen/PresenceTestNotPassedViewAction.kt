package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Indicates to the views that the PPT has not passed on the [locus].
 */
class PresenceTestNotPassedViewAction<V : MvpView>(private val presenter: PhysicalPresenceTest.Presenter,
                                                      private val locus: Locus)
    : ViewAction<V> {

    /**
     * This reuses the pass callback with false to report that this locus failed the test.
     */
    override fun run(view: V) {
        view as PhysicalPresenceTest.View
        view.onPresenceTestPassed(presenter.laterality, locus, false)
    }
}
