/*
 * Hearing aid extensions: a model built from battery type, and updateable only when Connected.
 */
package com.privario.sabretooth.util

import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaState

val HaHearingAid.deviceModel: DeviceModel.HearingAid
    get() = DeviceModel.HearingAid(batteryType)

fun HaHearingAid.isUpdateable(): Boolean {
    return state == HaState.Connected
}
