package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.screen.Screen

/**
 * A [Runnable] for handling when there is not enough Hearing Tracker data to show on the Hearing
 * Tracker Detail View
 */
class InsufficientDataRunnable(
    private val screenPresenter: Screen.Presenter<HearingTrackerDetail.View>,
    private val presenter: HearingTrackerDetail.Presenter
) : Runnable {

    //----------------------------------------------------------------------
    // Runnable
    //----------------------------------------------------------------------

    override fun run() {
        // The subject is updated only if a view is attached, because the emission happens inside
        // the view action.
        screenPresenter.ifViewAttached(InsufficientDataViewAction(presenter))
    }
}
