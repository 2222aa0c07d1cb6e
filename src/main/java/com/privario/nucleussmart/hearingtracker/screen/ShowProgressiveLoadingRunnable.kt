package com.privario.nucleussmart.hearingtracker.screen


/**
 * A [Runnable] for displaying the progressive loading indicator on the Hearing Tracker Detail View
 */
class ShowProgressiveLoadingRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter
) : Runnable {

    //----------------------------------------------------------------------
    // Runnable
    //----------------------------------------------------------------------

    override fun run() {
        // A new stateless action is made per run and executes only if a view is attached.
        screenPresenter.ifAttached(ShowProgressiveLoadingViewAction())
    }
}
