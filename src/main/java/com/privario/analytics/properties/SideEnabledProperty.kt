/*
 * Reports which side is enabled, Left, Right or None, as an analytics value under one shared key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class SideEnabledProperty(val value: String): AnalyticsProperty<String> {
    LEFT("Left"),
    RIGHT("Right"),
    NONE("None");

    companion object {
        fun key(): String = "Side Enabled"
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }
}
