/*
 * Captures a hearing aid's battery condition as an immutable value that is one case of the sealed
 * HearingDeviceBatteryState type.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.lego.haapi.HaBatteryLevel
import com.privario.lego.haapi.HaBatteryState
import com.privario.lego.haapi.HaBatteryType
import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.utils.getBatteryPercentage
import com.privario.sabretooth.util.isUpdateable

data class HearingAidBatteryState(
        val isUpdatable: Boolean,
        val batteryState: HaBatteryState,
        val batteryLevel: HaBatteryLevel,
        val batteryType: HaBatteryType,
) : HearingDeviceBatteryState() {

    /**
     * Derived once at construction from the battery type and level; it is declared in the body, so
     * data-class equals, hashCode and copy ignore it.
     */
    val batteryLevelPercentage: Int? = batteryType.getBatteryPercentage(batteryLevel)

    /**
     * Reads the four values from the given hearing aid at construction time.
     */
    constructor(hearingAid: HaHearingAid) : this(
        hearingAid.isUpdateable(),
        hearingAid.batteryState,
        hearingAid.batteryLevel,
        hearingAid.batteryType,
    )
}
