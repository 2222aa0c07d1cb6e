/*
 * Reports a slot as an analytics string value, and keeping the values as strings lets N/A sit
 * beside the digits 0 to 3.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class SlotNumberProperty(val value: String): AnalyticsProperty<String> {
    ZERO("0"),
    ONE("1"),
    TWO("2"),
    THREE("3"),
    NA("N/A");

    companion object {
        fun key(): String = "Slot"
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }
}
