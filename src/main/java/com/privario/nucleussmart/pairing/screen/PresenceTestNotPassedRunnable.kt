/*
 * When run, this builds a fresh PresenceTestNotPassedNestedViewAction for the locus and passes it
 * to ifViewAttached on the screen presenter.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

/**
 * Runnable wrapper for [PresenceTestNotPassedNestedViewAction] that allows the action to be posted
 */
class PresenceTestNotPassedRunnable(private val screenPresenter: Screen.Presenter<PhysicalPresenceTest.View>,
                                    private val presenter: PhysicalPresenceTest.Presenter,
                                    private val locus: Locus)
    : Runnable {

    override fun run() {
        // The laterality is read from the presenter when the action runs, not when this runnable
        // is built.
        screenPresenter.ifViewAttached(PresenceTestNotPassedNestedViewAction<PhysicalPresenceTest.View>(presenter, locus))
    }
}
