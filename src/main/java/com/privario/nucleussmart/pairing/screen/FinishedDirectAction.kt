package com.privario.nucleussmart.pairing.screen

import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState.Finished
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.View
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction

/**
 * Tells the view that the test has finished, run directly on the handler thread.
 */
internal class FinishedDirectAction<V : View>(
    private val state: ScreenState
) : ViewAction<V> {
    /**
     * Callers must pass a Finished state; any other type makes the cast throw ClassCastException.
     */
    override fun run(view: V) =
        view.onFinished((state as Finished).success)
}
