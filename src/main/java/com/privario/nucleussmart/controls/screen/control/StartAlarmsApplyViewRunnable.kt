/*
 * Runnable that, when run, applies an AlertsViewAction built from the given alarms and laterality
 * to the presenter's current view.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.screen.Screen

class StartAlarmsApplyViewRunnable(
    private val presenter: Screen.Presenter<ExpandedControl.View>,
    private val alarms: List<StatusAlarm>,
    private val laterality: Laterality
) : Runnable {

    override fun run() {
        // Does nothing if no view is attached at run time.
        presenter.view?.let { AlertsViewAction<ExpandedControl.View>(alarms, laterality).run(it) }
    }
}
