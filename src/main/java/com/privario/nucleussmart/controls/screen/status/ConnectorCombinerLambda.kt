/*
 * A combineLatest combiner that discards the four latest values and returns the connector it was
 * constructed with.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.spapi.`val`.BatteryChargeVal
import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.ChargingStatusVal
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.SyncState

internal class ConnectorCombinerLambda(
    private val connector: SpapiConnector
) : (BatteryStatusVal.Enum, BatteryChargeVal, ChargingStatusVal, SyncState) -> SpapiConnector {
    /**
     * The arguments are unused. Each emission only signals that one of the four sources changed.
     */
    override fun invoke(p1: BatteryStatusVal.Enum, p2: BatteryChargeVal, p3: ChargingStatusVal, p4: SyncState): SpapiConnector {
        return connector
    }
}
