package com.privario.nucleussmart.hearingtracker.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * A Mosby ViewAction for displaying the progressive loading indicator on the Hearing Tracker
 * Detail View
 */
class ShowProgressiveLoadingViewAction<V : HearingTrackerDetail.View> : MvpBasePresenter.ViewAction<V> {

    //----------------------------------------------------------------------
    // Action Methods
    //----------------------------------------------------------------------

    override fun run(view: V) = view.onProgressiveLoading(true)
}
