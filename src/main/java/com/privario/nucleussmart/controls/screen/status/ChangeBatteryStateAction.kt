/*
 * A presenter view action that pushes a battery level state for a locus to the detailed processor
 * status view.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.BatteryLevelState
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ChangeBatteryStateAction<V : MvpView>(private val batteryLevelState: BatteryLevelState?
        , private val locus: Locus) : MvpBasePresenter.ViewAction<V> {

    /**
     * The cast assumes a DetailedProcessorStatus.View is passed, and batteryLevelState must be
     * non-null when this runs.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).changeBatteryState(batteryLevelState!!, locus)
    }
}
