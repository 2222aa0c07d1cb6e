/*
 * Reports several device types under one key. Each type maps to its display string, keeping order
 * and duplicates, and the list is built eagerly at construction.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class HearingDevicesProperty(val value: List<HearingDeviceTypeProperty>) : AnalyticsProperty<List<String>> {

    companion object {
        fun key() = "Hearing Devices"
    }

    override val keyValue = KeyValue(key(), value.map() { it.value })
}
