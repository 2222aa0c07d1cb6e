package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.screen.Screen

/**
 * A [Runnable] to show or hide the loading indicator of the Hearing Tracker Detail View
 */
class LoadingRunnable(
    private val screenPresenter: Screen.Presenter<HearingTrackerDetail.View>,
    private val loading: Boolean?
) : Runnable {

    //----------------------------------------------------------------------
    // Runnable
    //----------------------------------------------------------------------

    override fun run() {
        // The action runs only if a view is attached; a null loading value fails only once it
        // runs.
        screenPresenter.ifViewAttached(LoadingViewAction(loading))
    }
}
