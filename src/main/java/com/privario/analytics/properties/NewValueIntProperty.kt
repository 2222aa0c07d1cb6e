/*
 * Wraps an integer new value as an analytics property, paired with the key from key().
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * New value of a property.
 */
class NewValueIntProperty(val value: Int) : AnalyticsProperty<Int> {

    /**
     * This key string is also used by several enum properties, so the key alone does not identify
     * the source.
     */
    override val keyValue: KeyValue<Int> = KeyValue(key(), value)

    companion object {
        fun key(): String = "New Value"
    }
}
