/*
 * Limits the side to Left or Right and emits the same key string as SideProperty, so their pairs
 * share one key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class SingleSideProperty(val value: String): AnalyticsProperty<String> {
    LEFT("Left"),
    RIGHT("Right");

    companion object {
        fun key(): String = "Side"
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }
}
