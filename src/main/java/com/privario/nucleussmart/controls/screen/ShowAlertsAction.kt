/*
 * View action that holds a list of StatusAlarm values and a Laterality and hands both unchanged to
 * onShowAlerts when run; the view must be a HomeNavigation.View or the cast throws.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.Laterality
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ShowAlertsAction<V : MvpView>(
    private val alarms: List<StatusAlarm>,
    private val laterality: Laterality
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as HomeNavigation.View).onShowAlerts(alarms, laterality)
    }
}
