package com.privario.nucleussmart.hearingtracker.screen

import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Runnable to show there is ambiguous data
 *
 * @property screenPresenter The presenter whose attached view receives the action.
 */
class ShowAmbiguousDataRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter
) : Runnable {

    override fun run() {
        screenPresenter.ifAttached(
            object : MvpBasePresenter.ViewAction<HearingTrackerDetail.View> {
                override fun run(view: HearingTrackerDetail.View) {
                    // The reason is always AMBIGUOUS_DATA. Same effect as ShowAmbiguousDataAction,
                    // which instead casts the view and fails on other view types.
                    view.onShowInformation(HearingTrackerEmptyResultReason.AMBIGUOUS_DATA)
                }
            }
        )
    }
}
