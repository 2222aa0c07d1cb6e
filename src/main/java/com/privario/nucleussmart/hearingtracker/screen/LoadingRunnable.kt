package com.privario.nucleussmart.hearingtracker.screen


/**
 * A [Runnable] to show or hide the loading indicator of the Hearing Tracker Detail View
 */
class LoadingRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter,
    private val loading: Boolean?
) : Runnable {

    //----------------------------------------------------------------------
    // Runnable
    //----------------------------------------------------------------------

    override fun run() {
        // The action runs only if a view is attached; a null loading value fails only once it
        // runs.
        screenPresenter.ifAttached(LoadingViewAction(loading))
    }
}
