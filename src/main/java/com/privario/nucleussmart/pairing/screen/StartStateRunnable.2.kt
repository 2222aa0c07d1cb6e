package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.screen.ifViewAttached

/**
 * Runnable wrapper for [StartStateViewAction] that allows the action to be posted
 */
class StartStateRunnable(private val presenter: PhysicalPresenceTest.Presenter,
                         private val state: PhysicalPresenceTest.ScreenState)
    : Runnable {

    /**
     * The attached-view check happens when the posted runnable runs, not when it is created.
     */
    override fun run() {
        presenter.ifViewAttached(StartStateViewAction<PhysicalPresenceTest.View>(state, presenter))
    }
}
