package com.privario.nucleussmart.device.abstraction.collection

import com.privario.nucleussmart.device.abstraction.device.AbstractDevice
import kotlinx.coroutines.flow.Flow

/**
 * D narrows the element type, so a collection of one device kind emits typed sets.
 * availableDevices holds only the discovered devices that can currently connect.
 */
interface AbstractDeviceCollection<D : AbstractDevice> {

    /**
     * Returns a flow that can be collected for a combined set of all discovered devices,
     * regardless of whether or not they are currently available to connect.
     *
     * When a new device is discovered, the set of devices the flow emits is
     * updated to include it.
     */
    val allDevices: Flow<Set<D>>

    /**
     * Gets a flow that can be collected for a combined set of discovered devices that
     * are currently available to connect.
     *
     * When a new device is discovered, the set of devices the flow emits is
     * updated to include it.
     */
    val availableDevices: Flow<Set<D>>

    /**
     * Stops the collection ensuring there are no longer any active subscriptions to [allDevices] or
     * [availableDevices].
     */
    public fun stop()

}
