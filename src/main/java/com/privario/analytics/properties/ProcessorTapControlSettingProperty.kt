/*
 * Maps each processor tap control setting to an analytics key-value pair under one shared key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class ProcessorTapControlSettingProperty(val value: String): AnalyticsProperty<String> {
    PROGRAM_CONTROL("Program Control"),
    ACCESSORY_CONTROL("Accessory Control"),
    UNSUPPORTED("Unsupported");

    companion object {
        fun key(): String = "New Value"
    }

    /**
     * Built on first access and then reused, pairing key() with this constant's string.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }
}
