package com.privario.nucleussmart.hearingtracker.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * A Mosby ViewAction for displaying a Hearing Tracker Information tip on the Hearing Tracker Detail View
 */
class ShowTipViewAction<V : HearingTrackerDetail.View>(
    private val index: Int?,
    private val presenter: HearingTrackerDetail.Presenter
) : MvpBasePresenter.ViewAction<V> {

    //----------------------------------------------------------------------
    // Action Methods
    //----------------------------------------------------------------------

    override fun run(view: V) = view.onShowTip(index!!, presenter.type)
}
