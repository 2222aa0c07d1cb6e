package com.privario.nucleussmart.hearingtracker.screen

import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * A Mosby ViewAction for handling when there is not enough Hearing Tracker data to show on the
 * Hearing Tracker Detail View
 */
class InsufficientDataViewAction<V : HearingTrackerDetail.View>(
    private val presenter: HearingTrackerDetail.Presenter
) : MvpBasePresenter.ViewAction<V> {

    //----------------------------------------------------------------------
    // Action Methods
    //----------------------------------------------------------------------

    override fun run(view: V) {
        // show the insufficient data message
        presenter.emptyResultReasonSubject.onNext(HearingTrackerEmptyResultReason.INSUFFICIENT_DATA)
        // then let the presenter show the loaded data
        presenter.showLoadedData(view)
    }
}
