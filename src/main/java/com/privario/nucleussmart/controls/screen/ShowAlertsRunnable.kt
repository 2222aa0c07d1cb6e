/*
 * Runnable that delivers the stored alarms and laterality to the presenter's current view through
 * a fresh ShowAlertsViewAction.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.screen.Screen

class ShowAlertsRunnable(
    private val presenter: Screen.Presenter<HomeNavigation.View>,
    private val alarms: List<StatusAlarm>,
    private val laterality: Laterality
) : Runnable {
    override fun run() {
        // With no view attached, nothing happens and the alerts are dropped.
        presenter.view?.let { ShowAlertsViewAction<HomeNavigation.View>(alarms, laterality).run(it) }
    }
}
