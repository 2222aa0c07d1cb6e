package com.privario.nucleussmart.device.abstraction.spapi.util

import com.privario.nucleussmart.device.abstraction.model.DeviceIdentifier
import com.privario.nucleussmart.device.abstraction.model.DeviceType
import com.privario.nucleussmart.device.abstraction.spapi.device.SpapiDevice

/**
 * Provides a [DeviceIdentifier] for Spapi devices built from the sound processor device type and the serial number
 */
internal operator fun DeviceIdentifier.Companion.invoke(device: SpapiDevice) =
    DeviceIdentifier("${DeviceType.SoundProcessor}: ${device.serialNumber}")
