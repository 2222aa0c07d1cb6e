package com.privario.nucleussmart.hearingtracker.screen

import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * A Mosby ViewAction for handling when the Hearing Tracker has no data to show on the Hearing
 * Tracker Detail View
 */
class EmptyResultViewAction<V : HearingTrackerDetail.View>(
    private val reason: HearingTrackerEmptyResultReason?
) : MvpBasePresenter.ViewAction<V> {

    //----------------------------------------------------------------------
    // Action Methods
    //----------------------------------------------------------------------

    override fun run(view: V) = view.onEmptyResult(reason!!)
}
