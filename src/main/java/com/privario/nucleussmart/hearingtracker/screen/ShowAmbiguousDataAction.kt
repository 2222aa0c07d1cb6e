package com.privario.nucleussmart.hearingtracker.screen

import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * This is the action that will be processed to show ambiguous data
 */
class ShowAmbiguousDataAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {

    /**
     * Do action against the view
     */
    override fun run(view: V) =
        (view as HearingTrackerDetail.View).onShowInformation(HearingTrackerEmptyResultReason.AMBIGUOUS_DATA)
}
