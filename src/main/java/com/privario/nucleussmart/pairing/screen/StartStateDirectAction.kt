/*
 * Renders one screen state on the view by choosing the matching view callback for each kind of
 * state. Laterality comes from the presenter and the locus from the state. Finished is handled
 * differently from the other states: it goes back through the presenter's handler, running
 * FinishedDirectAction at once when already on that handler's looper thread, or posting a
 * FinishedRunnable to it otherwise.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.Presenter
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState.ConnectionsRejected
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState.ErrorOccurred
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState.Finished
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState.PptStage
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.View
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.privario.sabretooth.screen.ifViewAttached

/**
 * Renders a screen state on the view, run directly on the handler thread.
 */
internal class StartStateDirectAction<V : View>(
    private val state: ScreenState,
    private val presenter: Presenter
) : ViewAction<V> {
    override fun run(view: V) {
        // ConnectionsRejected is matched by equality, not by type, so it is compared as a single
        // value.
        when (state) {
            is ErrorOccurred -> view.showError(state.e)
            is Finished -> {
                // Ensure it is run on the handler thread if not already running on it
                with(presenter) {
                    // Identity comparison of the current thread with the looper's thread decides
                    // between running now and queuing on the handler.
                    if (Thread.currentThread() === handler.looper.thread) {
                        ifViewAttached(FinishedDirectAction(state))
                    } else {
                        handler.post(FinishedRunnable(presenter, state))
                    }
                }
            }
            ConnectionsRejected -> view.onConnectionsFailed()
            is PptStage.Step1 -> view.onProcessorRemoveRequested(presenter.laterality, state.locus)
            is ScreenState.CoilDisconnected -> view.onProcessorRemoved(presenter.laterality, state.locus)
            is PptStage.Step2 -> {
                // Step2 first shows the tick for the finished removal stage, then asks for the
                // button press, in that order.
                view.onStopProgressAndShowTick(presenter.laterality, state.locus)
                view.onPressButtonRequested(presenter.laterality, state.locus)
            }
            is ScreenState.PptSucceeded -> view.onButtonPressed(presenter.laterality, state.locus)
        }
    }
}
