/*
 * Makes the same call as AlertsAction: when run on a view, it hands the captured alarms and
 * laterality to onShowAlerts.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.Laterality
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class AlertsViewAction<V : ExpandedControl.View>(private val alarms: List<StatusAlarm>, private val laterality: Laterality) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onShowAlerts(alarms, laterality)
    }
}
