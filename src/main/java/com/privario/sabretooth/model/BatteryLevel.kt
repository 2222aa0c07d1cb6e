/*
 * Holds a battery reading either as a numeric percentage or as a coarse status state.
 */
package com.privario.sabretooth.model

import com.privario.spapi.`val`.BatteryStatusVal

sealed class BatteryLevel {
    data class AsPercentage(val percent: Short) : BatteryLevel()
    data class AsState(val state: BatteryStatusVal.Enum) : BatteryLevel()
}
