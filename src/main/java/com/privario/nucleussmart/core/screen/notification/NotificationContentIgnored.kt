/*
 * A five-argument function that accepts a flag, a sync state and three battery values and returns
 * Unit.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.model.SyncState
import com.privario.spapi.`val`.BatteryChargeVal
import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.ChargingStatusVal

private object NotificationContentIgnored : (Boolean, SyncState, BatteryStatusVal.Enum, ChargingStatusVal, BatteryChargeVal) -> Unit {
    /**
     * Every input is ignored, so any combination of values produces the same Unit result with no
     * other effect.
     */
    override fun invoke(flag: Boolean,
                        syncState: SyncState,
                        batteryStatus: BatteryStatusVal.Enum,
                        chargingStatus: ChargingStatusVal,
                        batteryCharge: BatteryChargeVal) = Unit
}
