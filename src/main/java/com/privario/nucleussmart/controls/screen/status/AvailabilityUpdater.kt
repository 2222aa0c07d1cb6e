/*
 * Turns five inputs into a pair, but only the final flag affects the result; battery level,
 * battery state, charging status and sync state act purely as triggers. Each call first asks the
 * presenter to refresh availability for the connector fixed at construction.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.SyncState
import com.privario.spapi.`val`.ImplantBatteryLevel2Val
import com.privario.spapi.`val`.ImplantChargingStatusVal
import com.privario.spapi.`val`.SmartImplantImplantBatteryStateVal

/**
 * Calls updateAvailabilityStates on the presenter and pairs the connector with the supplied flag.
 *
 * The other input arguments are ignored.
 */
class AvailabilityUpdater(private val presenter: DetailedProcessorStatus.Presenter, private val connector: SpapiConnector) :
    (ImplantBatteryLevel2Val.Enum,
     SmartImplantImplantBatteryStateVal.Enum,
     ImplantChargingStatusVal, SyncState, Boolean) -> Pair<SpapiConnector, Boolean> {

    override fun invoke(batteryLevel: ImplantBatteryLevel2Val.Enum,
                        batteryState: SmartImplantImplantBatteryStateVal.Enum,
                        chargingStatus: ImplantChargingStatusVal,
                        state: SyncState,
                        flag: Boolean): Pair<SpapiConnector, Boolean> {

        // Runs on every invocation, so any change in an input refreshes availability before the
        // pair is built.
        presenter.updateAvailabilityStates(connector)
        // The connector is always the same instance; only the flag differs between results.
        return connector to flag
    }
}
