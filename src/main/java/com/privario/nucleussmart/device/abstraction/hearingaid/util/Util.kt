/*
 * Extension helpers that translate hearing-aid API values into the device abstraction model's
 * side, identifier string, charging flag and integer volume range.
 */
package com.privario.nucleussmart.device.abstraction.hearingaid.util

import com.privario.lego.haapi.HaBatteryState
import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaSide
import com.privario.nucleussmart.device.abstraction.model.DeviceIdentifier
import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.nucleussmart.device.abstraction.model.Volume

internal val HaSide.deviceAbstractionSide: Side
    get() = when (this) {
        HaSide.Left -> Side.LEFT
        HaSide.Right -> Side.RIGHT
    }

/**
 * Built by the DeviceIdentifier invoke extension, so it joins the hearing-aid device type and the
 * serial number.
 */
internal val HaHearingAid.uniqueIdentifier: String
    get() = DeviceIdentifier(this).value

internal fun HaHearingAid.isCharging() = batteryState == HaBatteryState.Charging

internal fun ClosedRange<Volume>.toIntRange(): IntRange {
    // Volume.displayRange maps to 0..10.
    return start.value.toInt()..endInclusive.value.toInt()
}
