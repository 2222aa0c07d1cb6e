/*
 * A Runnable that hands a battery level state for a locus to the presenter's current view.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.BatteryLevelState
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

class ChangeBatteryStateRunnable(private val presenter: Screen.Presenter<DetailedProcessorStatus.View>
        , private val batteryLevelState: BatteryLevelState?
        , private val locus: Locus) : Runnable {

    override fun run() {
        // It is skipped if no view is attached; otherwise batteryLevelState must be non-null.
        presenter.view?.let { view -> view.changeBatteryState(batteryLevelState!!, locus) }
    }
}
