/*
 * Shows the start-recording failure for one locus, adding two flags for whether streaming state
 * may explain it.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction

/**
 * Shows the failed-to-start-recording error for [locus] on the view.
 */
class ShowStartRecordingErrorAttachedViewAction(
    private val locus: Locus,
    private val laterality: Laterality,
    private val presenter: SoundCheck.Presenter,
    private val ashaState: AshaState?
) : ViewAction<SoundCheck.View> {

    override fun run(view: SoundCheck.View) {
        // The presenter's state is read when run() executes, not at construction; && stops at the
        // first false check, so a model that is not buggy skips the laterality and state tests.
        val isBilateralStreamingIssue = SoundCheck.Presenter.isBuggyModel() &&
            laterality is Laterality.Bilateral &&
            presenter.currentState[locus].value is SoundCheck.State.StreamingStateIncompatible
        // A null ashaState, or any state other than StreamingState.Inactive, gives false.
        val isStreamingIssue = ashaState == AshaState.StreamingState.Inactive

        view.showError(
            SoundCheck.Error.FailedToStartRecording(
                locus,
                isBilateralStreamingIssue,
                isStreamingIssue
            )
        )
    }
}
