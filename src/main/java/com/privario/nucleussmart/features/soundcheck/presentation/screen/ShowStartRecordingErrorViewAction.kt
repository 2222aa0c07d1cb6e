/*
 * Builds and shows the start-recording error for a locus, with flags pointing at possible
 * streaming causes.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction

/**
 * Shows the failed-to-start-recording error for [locus] on the view.
 */
class ShowStartRecordingErrorViewAction(
    private val locus: Locus,
    private val laterality: Laterality,
    private val presenter: SoundCheck.Presenter,
    private val ashaState: AshaState?
) : ViewAction<SoundCheck.View> {

    override fun run(view: SoundCheck.View) {
        // True only if the model is flagged buggy, the link is bilateral, and this locus's live
        // presenter state is StreamingStateIncompatible.
        val isBilateralStreamingIssue = SoundCheck.Presenter.isBuggyModel() &&
            laterality is Laterality.Bilateral &&
            presenter.currentState[locus].value is SoundCheck.State.StreamingStateIncompatible
        // Compares by equality, so null yields false.
        val isStreamingIssue = ashaState == AshaState.StreamingState.Inactive

        // The locus comes first, then the bilateral flag, then the streaming flag.
        view.showError(
            SoundCheck.Error.FailedToStartRecording(
                locus,
                isBilateralStreamingIssue,
                isStreamingIssue
            )
        )
    }
}
