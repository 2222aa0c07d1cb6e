package com.privario.nucleussmart.hearingtracker.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Asks the attached view to show the hours goal selection with the latest goal.
 */
class ShowGoalSelectionRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter,
    private val presenter: HearingTrackerDetail.Presenter
) : Runnable {
    override fun run() {
        screenPresenter.ifAttached(object : MvpBasePresenter.ViewAction<HearingTrackerDetail.View> {
            override fun run(view: HearingTrackerDetail.View) {
                // The goal is read from the presenter at run time, so the latest value at that
                // moment is shown.
                view.onShowSetHoursGoal(presenter.latestHoursInSpeechGoal)
            }
        })
    }
}
