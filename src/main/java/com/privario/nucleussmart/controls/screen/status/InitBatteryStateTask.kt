/*
 * Runnable that applies a battery level state to the status screen through
 * InitBatteryStateTaskAction, but only while the screen presenter holds a view.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.BatteryLevelState
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen

class InitBatteryStateTask(
    private val screenPresenter: Screen.Presenter<DetailedProcessorStatus.View>,
    private val batteryLevelState: BatteryLevelState,
    private val connector: SpapiConnector
) : Runnable {

    /**
     * With a null view nothing is built or called, so running the task after the view is gone does
     * nothing.
     */
    override fun run() {
        screenPresenter.view?.let { InitBatteryStateTaskAction<DetailedProcessorStatus.View>(batteryLevelState, connector).run(it) }
    }
}
