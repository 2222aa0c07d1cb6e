/*
 * Mosby view action that records insufficient data as the empty-result reason, then shows the
 * loaded data on the view it runs on.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class InsufficientDataAction<V : HearingTrackerDetail.View>(
    private val presenter: HearingTrackerDetail.Presenter
) : MvpBasePresenter.ViewAction<V> {

    /**
     * The reason is emitted first, then showLoadedData renders on the same view.
     */
    override fun run(view: V) {
        presenter.emptyResultReasonSubject.onNext(HearingTrackerEmptyResultReason.INSUFFICIENT_DATA)
        presenter.showLoadedData(view)
    }
}
