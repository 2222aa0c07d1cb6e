package com.privario.nucleussmart.hearingtracker.screen


/**
 * A [Runnable] for handling when there is not enough Hearing Tracker data to show on the Hearing
 * Tracker Detail View
 */
class InsufficientDataRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter,
    private val presenter: HearingTrackerDetail.Presenter
) : Runnable {

    //----------------------------------------------------------------------
    // Runnable
    //----------------------------------------------------------------------

    override fun run() {
        // The subject is updated only if a view is attached, because the emission happens inside
        // the view action.
        screenPresenter.ifAttached(InsufficientDataViewAction(presenter))
    }
}
