package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.Laterality
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ShowAlertsViewAction<V : MvpView>(
    private val alarms: List<StatusAlarm>,
    private val laterality: Laterality
) : MvpBasePresenter.ViewAction<V> {
    /**
     * Same as ShowAlertsAction; the cast throws if the attached view is not a HomeNavigation.View.
     */
    override fun run(view: V) {
        (view as HomeNavigation.View).onShowAlerts(alarms, laterality)
    }
}
