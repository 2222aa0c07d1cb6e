/*
 * Mosby view action that delegates to the presenter's showLoadedData with the view it runs on.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ShowLoadedDataViewAction<V : HearingTrackerDetail.View>(
    private val presenter: HearingTrackerDetail.Presenter
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        presenter.showLoadedData(view)
    }
}
