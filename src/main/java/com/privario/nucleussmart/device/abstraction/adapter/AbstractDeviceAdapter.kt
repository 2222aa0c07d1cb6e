package com.privario.nucleussmart.device.abstraction.adapter

import com.privario.nucleussmart.device.abstraction.model.DeviceType
import com.privario.nucleussmart.device.abstraction.model.Side

/**
 * [AbstractDeviceAdapter] defines a way to access data and send commands
 * to a specific device.
 */
interface AbstractDeviceAdapter {
    /**
     * The unique identifier for the device.
     */
    val deviceIdentifier: String

    /**
     * Defines what type of device this is.
     */
    val deviceType: DeviceType

    /**
     * The side the device is on, the side is determined by how the
     * device is used, for example left vs right ear.
     */
    val side: Side?
}
