/*
 * A runnable that, each time it runs, applies a stepped implant battery state for one side to
 * whatever view the presenter holds.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.SteppedImplantBatteryState
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

internal class BatteryStateRunnable(
    private val presenter: Screen.Presenter<DetailedProcessorStatus.View>,
    private val batteryLevelState: SteppedImplantBatteryState,
    private val locus: Locus
) : Runnable {

    override fun run() {
        // If no view is attached when this runs, nothing happens and the update is lost.
        presenter.view?.let { BatteryStateAttachedAction<DetailedProcessorStatus.View>(batteryLevelState, locus).run(it) }
    }
}
