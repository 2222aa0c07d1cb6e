/*
 * View command that passes the alarm list and laterality captured at construction to the view's
 * onShowAlerts when run.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.Laterality
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class AlertsAction<V : ExpandedControl.View>(private val alarms: List<StatusAlarm>, private val laterality: Laterality) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onShowAlerts(alarms, laterality)
    }
}
