/*
 * Module-internal view action run by InitImplantBatteryStateTask: it passes the implant battery
 * state and the connector's locus to the detailed status view's initBatteryState.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.SteppedImplantBatteryState
import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class InitImplantBatteryStateTaskAction<V : MvpView>(
    private val implantBatteryState: SteppedImplantBatteryState,
    private val connector: SpapiConnector
) : MvpBasePresenter.ViewAction<V> {

    /**
     * Throws ClassCastException when the view is not a DetailedProcessorStatus.View.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).initBatteryState(
            implantBatteryState, connector.locus)
    }
}
