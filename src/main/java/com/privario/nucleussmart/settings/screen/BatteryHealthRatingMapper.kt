/*
 * Maps a battery health status to its rating enum by calling the toBatteryHealthRating extension
 * on it.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.device.abstraction.spapi.model.toBatteryHealthRating
import com.privario.spapi.`val`.BatteryHealthStatusRatingVal
import com.privario.spapi.`val`.BatteryHealthStatusVal

internal object BatteryHealthRatingMapper : (BatteryHealthStatusVal) -> BatteryHealthStatusRatingVal.Enum {
    override fun invoke(batteryHealthStatus: BatteryHealthStatusVal): BatteryHealthStatusRatingVal.Enum {
        // The !! throws a NullPointerException whenever the extension returns null, so only pass
        // statuses that yield a rating.
        return batteryHealthStatus.toBatteryHealthRating()!!
    }
}
