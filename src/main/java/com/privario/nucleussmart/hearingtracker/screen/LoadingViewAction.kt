package com.privario.nucleussmart.hearingtracker.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * A Mosby ViewAction to show or hide the loading indicator of the Hearing Tracker Detail view
 */
class LoadingViewAction<V : HearingTrackerDetail.View>(
    private val loading: Boolean?
) : MvpBasePresenter.ViewAction<V> {

    //----------------------------------------------------------------------
    // Action Methods
    //----------------------------------------------------------------------

    override fun run(view: V) = view.onLoading(loading!!)
}
