package com.privario.nucleussmart.hearingtracker.screen

import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason

/**
 * A [Runnable] for handling when the Hearing Tracker has no data to show the Hearing Tracker Detail
 * View
 */
class EmptyResultRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter,
    private val reason: HearingTrackerEmptyResultReason?
) : Runnable {

    //----------------------------------------------------------------------
    // Runnable
    //----------------------------------------------------------------------

    override fun run() {
        // A fresh view action wraps the reason on every run, so the runnable can be posted
        // repeatedly; it runs only with an attached view.
        screenPresenter.ifAttached(EmptyResultViewAction(reason))
    }
}
