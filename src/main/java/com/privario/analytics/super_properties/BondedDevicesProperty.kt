/*
 * Reports the device's bonded devices as a super property. The whole list becomes the value under
 * the fixed key "Bonded Devices".
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Super Property:
 *
 * Bonded Devices
 * List<String>
 *
 */

typealias BondedDevicesList = List<String>

/**
 * The list is passed through without filtering or checks, so an empty list is reported as it is.
 */
class BondedDevicesProperty(val value: BondedDevicesList) : AnalyticsProperty<BondedDevicesList> {
    companion object {
        fun key() = "Bonded Devices"
    }

    override val keyValue: KeyValue<BondedDevicesList> = KeyValue(key = key(), value = value)
}
