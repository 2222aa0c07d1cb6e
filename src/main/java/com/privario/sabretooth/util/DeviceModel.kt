/*
 * Separates a smart implant, a sound processor with a nullable model, and a hearing aid with a
 * battery type.
 */
package com.privario.sabretooth.util

import com.privario.lego.haapi.HaBatteryType
import com.privario.spapi.model.SoundProcessor

sealed class DeviceModel {
    object SmartImplant : DeviceModel()
    data class Processor (val value: SoundProcessor.Model?) : DeviceModel()
    data class HearingAid(val batteryType: HaBatteryType) : DeviceModel()
}
fun DeviceModel.clone(): DeviceModel {
    // Data variants get a shallow copy, while the SmartImplant object has only one instance, so it
    // is returned as is.
    return when (this) {
        is DeviceModel.Processor -> copy()
        is DeviceModel.HearingAid -> copy()
        is DeviceModel.SmartImplant -> DeviceModel.SmartImplant
    }
}
