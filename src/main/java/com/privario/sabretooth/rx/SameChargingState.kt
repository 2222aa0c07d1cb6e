/*
 * Treats two PhoneBatteryState values as the same when their batteryStatus gives the same
 * isCharging result, whatever else differs between them.
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.model.PhoneBatteryState
import com.privario.sabretooth.model.isCharging

internal object SameChargingState : Function2<PhoneBatteryState, PhoneBatteryState, Boolean> {
    override fun invoke(prev: PhoneBatteryState, next: PhoneBatteryState): Boolean {
        val prevExtracted = prev.batteryStatus
        return prevExtracted.isCharging == next.batteryStatus.isCharging
    }
}
