package com.privario.nucleussmart.device.abstraction.devicemanager

import com.privario.nucleussmart.device.abstraction.device.AbstractDevice
import kotlinx.coroutines.flow.Flow

/**
 * Unlike AbstractDeviceCollection, devices are typed only as AbstractDevice, so callers reach
 * device-specific features through getAdapter. There is no stop here to end subscriptions.
 */
interface AbstractDeviceManager {

    /**
     * Gets a flow that can be collected for a combined set of all discovered devices,
     * regardless of whether or not they are currently available to connect.
     *
     * When a new device is discovered, the set of devices the flow emits is
     * updated to include it.
     */
    val allDevices: Flow<Set<AbstractDevice>>

    /**
     * Gets a flow that can be collected for a combined set of discovered devices that
     * are currently available to connect.
     *
     * When a new device is discovered, the set of devices the flow emits is
     * updated to include it.
     */
    val availableDevices: Flow<Set<AbstractDevice>>

}
