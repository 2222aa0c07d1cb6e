/*
 * A Mosby view action form of the learn-more request that hands the given view the reason captured
 * at construction.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ShowLearnMoreViewAction<V : HearingTrackerDetail.View>(
    private val reason: HearingTrackerEmptyResultReason
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onShowInformation(reason)
    }
}
