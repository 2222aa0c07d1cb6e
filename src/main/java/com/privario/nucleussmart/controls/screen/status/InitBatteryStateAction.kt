/*
 * View action that hands a battery level state, together with the connector's locus, to the
 * detailed status view's initBatteryState.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.BatteryLevelState
import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class InitBatteryStateAction<V : MvpView>(
    private val batteryLevelState: BatteryLevelState,
    private val connector: SpapiConnector
) : MvpBasePresenter.ViewAction<V> {

    /**
     * The cast throws ClassCastException if the view is not a DetailedProcessorStatus.View; the
     * locus is read only when run is called.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).initBatteryState(
            batteryLevelState, connector.locus)
    }
}
