/*
 * Reports Bluetooth as on or off under the "Bluetooth State" key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

// just Bluetooth on/off
enum class BluetoothStateProperty(val value: String) : AnalyticsProperty<String> {

    ON("On"),
    OFF("Off");

    /**
     * Lazy per constant, so ON always yields "Bluetooth State" with "On".
     */
    override val keyValue: KeyValue<String> by lazy { KeyValue<String>(BluetoothStateProperty.key(), value) }

    companion object {
        fun key() = "Bluetooth State"
    }
}
