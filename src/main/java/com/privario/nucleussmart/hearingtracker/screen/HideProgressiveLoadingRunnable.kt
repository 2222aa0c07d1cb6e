package com.privario.nucleussmart.hearingtracker.screen


/**
 * A [Runnable] for hiding the progressive loading indicator on the Hearing Tracker Detail View
 */
class HideProgressiveLoadingRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter
) : Runnable {


    //----------------------------------------------------------------------
    // Runnable
    //----------------------------------------------------------------------

    override fun run() {
        // Runs only with an attached view; a hide posted while no view is attached does not reach
        // it.
        screenPresenter.ifAttached(HideProgressiveLoadingViewAction())
    }
}
