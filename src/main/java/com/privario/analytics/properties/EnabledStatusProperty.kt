/*
 * Maps an on/off state to "Enabled" or "Disabled" under the key "New Value", which
 * FirmwareUpdateStatusProperty also uses.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class EnabledStatusProperty(val value: String) : AnalyticsProperty<String> {
    ENABLED("Enabled"),
    DISABLED("Disabled");

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key() = "New Value"
    }
}
