/*
 * Deferred rendering of one screen state, for posting to a handler. When run, it wraps the state
 * and presenter in a StartStateViewAction and passes it to ifViewAttached on the screen presenter,
 * to be run against the attached view.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.Presenter
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.View
import com.privario.sabretooth.screen.Screen

/**
 * A [Runnable] that renders a screen state on the attached view.
 */
internal class StartStateRunnable(
    private val screenPresenter: Screen.Presenter<View>,
    private val state: ScreenState,
    private val presenter: Presenter
) : Runnable {
    override fun run() {
        screenPresenter.ifViewAttached(StartStateViewAction(state, presenter))
    }
}
