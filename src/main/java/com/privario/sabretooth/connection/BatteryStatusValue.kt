/*
 * Function object that maps a BatteryStatusVal to its enum value by delegating to get().
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.BatteryStatusVal

private object BatteryStatusValue : (BatteryStatusVal) -> BatteryStatusVal.Enum {
    override fun invoke(batteryStatusVal: BatteryStatusVal) = batteryStatusVal.get()
}
