package com.privario.nucleussmart.device.abstraction.device

import com.privario.nucleussmart.device.abstraction.adapter.AbstractDeviceAdapter
import com.privario.nucleussmart.device.abstraction.model.DeviceType
import com.privario.nucleussmart.device.abstraction.model.Side
import kotlin.reflect.KClass

/**
 * [AbstractDevice] exposes information which is general
 * to all devices (e.g. type, identifier), and specific adapters which a device may implement.
 */
interface AbstractDevice {

    /**
     * The unique identifier for the device.
     */
    val uniqueIdentifier: String

    /**
     * The consumer-facing device name
     */
    val displayName: String

    /**
     * The type of the device, for example, audio processor.
     */
    val deviceType: DeviceType

    /**
     * The laterality of the device, or null if unknown.
     */
    val side: Side?


    /**
     * Returns the adapter of the given type if the device supports it, otherwise null.
     */
    fun <A : AbstractDeviceAdapter> getAdapter(clazz: KClass<A>): A?

}
