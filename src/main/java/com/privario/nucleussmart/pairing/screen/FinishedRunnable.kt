package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.View
import com.privario.sabretooth.screen.Screen

/**
 * A [Runnable] that tells the attached view that the test has finished.
 */
internal class FinishedRunnable(
    private val presenter: Screen.Presenter<View>,
    private val state: ScreenState
) : Runnable {
    /**
     * Used when finishing is requested off the handler thread; renders nothing if the view has
     * detached before this runs.
     */
    override fun run() =
        presenter.ifViewAttached(FinishedViewAction(state))
}
