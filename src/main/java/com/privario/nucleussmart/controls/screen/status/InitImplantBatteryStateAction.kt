/*
 * Module-internal view action that gives a stepped implant battery state and the connector's locus
 * to initBatteryState on the detailed status view.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.SteppedImplantBatteryState
import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class InitImplantBatteryStateAction<V : MvpView>(
    private val implantBatteryState: SteppedImplantBatteryState,
    private val connector: SpapiConnector
) : MvpBasePresenter.ViewAction<V> {

    /**
     * The locus is read from the connector on each run; a view that is not a
     * DetailedProcessorStatus.View throws ClassCastException.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).initBatteryState(
            implantBatteryState, connector.locus)
    }
}
