/*
 * Carries the current firmware version string as an analytics property, with keyValue built once
 * when the object is constructed.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class CurrentFirmwareVersionProperty(val value: String) : AnalyticsProperty<String> {

    override val keyValue: KeyValue<String> = KeyValue(key(), value)

    companion object {
        fun key():String {
            return "Current Firmware Version"
        }
    }
}
