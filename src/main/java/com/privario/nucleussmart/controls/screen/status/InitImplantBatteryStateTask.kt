/*
 * Module-internal Runnable that sends a stepped implant battery state to the status screen through
 * InitImplantBatteryStateTaskAction, but only while the screen presenter has a view.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.SteppedImplantBatteryState
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen

internal class InitImplantBatteryStateTask(
    private val screenPresenter: Screen.Presenter<DetailedProcessorStatus.View>,
    private val implantBatteryState: SteppedImplantBatteryState,
    private val connector: SpapiConnector
) : Runnable {

    /**
     * The view is fetched at run time; if it is null the task ends without building the action.
     */
    override fun run() {
        screenPresenter.view?.let { InitImplantBatteryStateTaskAction<DetailedProcessorStatus.View>(implantBatteryState, connector).run(it) }
    }
}
