package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.screen.Screen

/**
 * A [Runnable] for displaying a Hearing Tracker Information tip on the Hearing Tracker Detail View
 */
class ShowTipRunnable(
    private val screenPresenter: Screen.Presenter<HearingTrackerDetail.View>,
    private val index: Int?,
    private val presenter: HearingTrackerDetail.Presenter
) : Runnable {

    //----------------------------------------------------------------------
    // Runnable
    //----------------------------------------------------------------------

    override fun run() {
        // A null index is not caught here; it fails only when the action runs against an attached
        // view.
        screenPresenter.ifViewAttached(ShowTipViewAction(index, presenter))
    }
}
