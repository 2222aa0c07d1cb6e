/*
 * Returns true only when a battery health status has both a non-null rating and a non-null
 * percentage.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.spapi.`val`.BatteryHealthStatusVal

internal object BatteryHealthRatingAvailable : (BatteryHealthStatusVal) -> Boolean {
    override fun invoke(batteryHealthStatus: BatteryHealthStatusVal): Boolean {
        return batteryHealthStatus.rating != null && batteryHealthStatus.percentage != null
    }
}
