/*
 * A view action that puts one side's stepped implant battery state on the detailed processor
 * status view, or marks that side disconnected.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.SteppedImplantBatteryState
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class BatteryStateAttachedAction<V : MvpView>(
    private val batteryLevelState: SteppedImplantBatteryState,
    private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        // This cast throws ClassCastException unless the view given implements
        // DetailedProcessorStatus.View.
        val deviceStatusView = view as DetailedProcessorStatus.View
        // When the coil is disconnected, the battery level is skipped and only the disconnected
        // state is set for this locus.
        if (batteryLevelState.isCoilDisconnected) {
            deviceStatusView.setSmartImplantDisconnected(locus, false)
        } else {
            deviceStatusView.changeBatteryState(batteryLevelState, locus)
        }
    }
}
