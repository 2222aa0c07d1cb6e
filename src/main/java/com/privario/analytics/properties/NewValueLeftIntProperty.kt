/*
 * Wraps an integer new value for the left side as an analytics property under its own
 * left-specific key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * New value of a left side property.
 */
class NewValueLeftIntProperty (
        val value: Int) : AnalyticsProperty<Int> {

    /**
     * Built eagerly at construction; it never changes afterwards because value is read-only.
     */
    override val keyValue: KeyValue<Int> = KeyValue(key(), value)

    companion object {
        fun key(): String = "New Left Value"
    }
}
