/*
 * Mosby view action that shows the view's progressive loading indicator by calling
 * onProgressiveLoading with true.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Holds no state, so one instance behaves the same on every run.
 */
class ShowProgressiveLoadingAction<V : HearingTrackerDetail.View> : MvpBasePresenter.ViewAction<V> {

    //----------------------------------------------------------------------
    // Action Methods
    //----------------------------------------------------------------------

    override fun run(view: V) = view.onProgressiveLoading(true)
}
