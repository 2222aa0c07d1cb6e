package com.privario.nucleussmart.hearingtracker.screen


/**
 * A [Runnable] for displaying a Hearing Tracker Information tip on the Hearing Tracker Detail View
 */
class ShowTipRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter,
    private val index: Int?,
    private val presenter: HearingTrackerDetail.Presenter
) : Runnable {

    //----------------------------------------------------------------------
    // Runnable
    //----------------------------------------------------------------------

    override fun run() {
        // A null index is not caught here; it fails only when the action runs against an attached
        // view.
        screenPresenter.ifAttached(ShowTipViewAction(index, presenter))
    }
}
