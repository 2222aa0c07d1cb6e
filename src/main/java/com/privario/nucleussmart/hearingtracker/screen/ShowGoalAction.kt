/*
 * Casts the view to HearingTrackerDetail.View and shows the hours goal; another view type makes
 * the cast throw.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ShowGoalAction<V : MvpView>(
    private val newHoursGoal: Int
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) =
        (view as HearingTrackerDetail.View).onShowGoal(newHoursGoal)
}
