/*
 * Maps each battery status to the `BatteryStep` of the same name, one to one.
 */
package com.privario.sabretooth.model

import com.privario.spapi.`val`.BatteryStatusVal

fun BatteryStatusVal.Enum.toStep(): BatteryStep {
    // This exhaustive `when` has no `else`, so a status added later won't compile here until it is
    // mapped.
    return when (this) {
        BatteryStatusVal.Enum.UNKNOWN -> BatteryStep.UNKNOWN
        BatteryStatusVal.Enum.FLAT -> BatteryStep.FLAT
        BatteryStatusVal.Enum.LOW -> BatteryStep.LOW
        BatteryStatusVal.Enum.ALMOST_LOW -> BatteryStep.ALMOST_LOW
        BatteryStatusVal.Enum.ALMOST_FULL -> BatteryStep.ALMOST_FULL
        BatteryStatusVal.Enum.FULL -> BatteryStep.FULL
    }
}
