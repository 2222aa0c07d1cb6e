/*
 * Holds a group ID string as a super property and pairs it with the fixed key "Analytics Group ID"
 * when constructed.
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Super Property:
 *
 * Analytics Group ID
 * String
 *
 */
class AnalyticsGroupIDProperty(val value: String) : AnalyticsProperty<String> {
    companion object {
        fun key() = "Analytics Group ID"
    }

    /**
     * Any string, including an empty one, is passed through unchanged.
     */
    override val keyValue: KeyValue<String> = KeyValue(key = key(), value = value)
}
