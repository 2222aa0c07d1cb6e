/*
 * Mosby view action that shows or hides the view's loading indicator according to the stored flag.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * A null flag passes construction but throws NullPointerException when run.
 */
class LoadingAction<V : HearingTrackerDetail.View>(private val loading: Boolean?) : MvpBasePresenter.ViewAction<V> {

    //----------------------------------------------------------------------
    // Action Methods
    //----------------------------------------------------------------------

    override fun run(view: V) = view.onLoading(loading!!)
}
