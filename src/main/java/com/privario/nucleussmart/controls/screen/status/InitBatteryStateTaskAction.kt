/*
 * View action, created and run by InitBatteryStateTask, that passes the stored battery level state
 * and the connector's current locus to initBatteryState on the detailed status view.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.BatteryLevelState
import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class InitBatteryStateTaskAction<V : MvpView>(
    private val batteryLevelState: BatteryLevelState,
    private val connector: SpapiConnector
) : MvpBasePresenter.ViewAction<V> {

    /**
     * Casting to DetailedProcessorStatus.View throws ClassCastException for any other view type.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).initBatteryState(
            batteryLevelState, connector.locus)
    }
}
