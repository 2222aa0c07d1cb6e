package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Tells the attached view which side was selected and shows the loaded data for it.
 */
class SelectSideRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter,
    private val locus: Locus,
    private val presenter: HearingTrackerDetail.Presenter
) : Runnable {
    override fun run() {
        // Nothing happens when no view is attached, and this runnable does not keep the side to
        // show it to a later view.
        screenPresenter.ifAttached(object : MvpBasePresenter.ViewAction<HearingTrackerDetail.View> {
            override fun run(view: HearingTrackerDetail.View) {
                view.onSideSelected(locus)
                presenter.showLoadedData(view)
            }
        })
    }
}
