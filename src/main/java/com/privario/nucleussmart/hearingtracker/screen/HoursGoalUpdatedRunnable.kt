package com.privario.nucleussmart.hearingtracker.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Runnable to show the goal hours.
 *
 * @property screenPresenter The presenter whose attached view receives the action.
 * @property newHoursGoal The hours goal needed to be shown
 */
class HoursGoalUpdatedRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter,
    private val newHoursGoal: Int
) : Runnable {

    override fun run() {
        screenPresenter.ifAttached(
            object : MvpBasePresenter.ViewAction<HearingTrackerDetail.View> {
                override fun run(view: HearingTrackerDetail.View) {
                    // Passes newHoursGoal unchanged, with no range check. Same effect as
                    // ShowGoalAction, but typed to the detail view, so no cast.
                    view.onShowGoal(newHoursGoal)
                }
            })
    }
}
