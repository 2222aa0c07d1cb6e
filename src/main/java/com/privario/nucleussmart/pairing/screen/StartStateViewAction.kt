/*
 * Renders one screen state on the view, with the same mapping as StartStateDirectAction, after a
 * posted StartStateRunnable has reached the view.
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
 * Renders a screen state on the view, run from a posted [Runnable].
 */
internal class StartStateViewAction<V : View>(
    private val state: ScreenState,
    private val presenter: Presenter
) : ViewAction<V> {
    override fun run(view: V) {
        // Each state kind selects one view callback, except Step2, which makes two calls, and
        // Finished, which re-dispatches.
        when (state) {
            is ErrorOccurred -> view.showError(state.e)
            is Finished -> {
                // Ensure it is run on the handler thread if not already running on it
                with(presenter) {
                    // When this is already on the handler's looper thread, the finished callback
                    // runs now; otherwise it is queued on that handler.
                    if (Thread.currentThread() === handler.looper.thread) {
                        ifViewAttached(FinishedDirectAction(state))
                    } else {
                        handler.post(FinishedRunnable(presenter, state))
                    }
                }
            }
            // ConnectionsRejected is matched by equality rather than by type.
            ConnectionsRejected -> view.onConnectionsFailed()
            is PptStage.Step1 -> view.onProcessorRemoveRequested(presenter.laterality, state.locus)
            is ScreenState.CoilDisconnected -> view.onProcessorRemoved(presenter.laterality, state.locus)
            is PptStage.Step2 -> {
                // The tick for the previous stage is shown before the button-press request.
                view.onStopProgressAndShowTick(presenter.laterality, state.locus)
                view.onPressButtonRequested(presenter.laterality, state.locus)
            }
            is ScreenState.PptSucceeded -> view.onButtonPressed(presenter.laterality, state.locus)
        }
    }
}
