/*
 * Wraps an integer old value as an analytics property, paired with the key from key().
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Old value of a property.
 */
class OldValueIntProperty(val value: Int) : AnalyticsProperty<Int> {
    /**
     * The "Old Value" key is also used by OldValueTimeInSpeechGoalProperty.
     */
    override val keyValue: KeyValue<Int> = KeyValue(key(), value)

    companion object {
        fun key(): String = "Old Value"
    }
}
