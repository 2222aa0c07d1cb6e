/*
 * Reports a side choice, including Both, as an analytics value, and SingleSideProperty uses the
 * same key string.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class SideProperty(val value: String): AnalyticsProperty<String> {
    LEFT("Left"),
    RIGHT("Right"),
    BOTH("Both");

    companion object {
        fun key(): String = "Side"
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }
}
