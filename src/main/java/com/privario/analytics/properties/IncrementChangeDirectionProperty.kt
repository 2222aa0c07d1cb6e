/*
 * Gives the direction of an increment change, keyed under the generic "Type". Its keyValue is
 * built lazily once per constant.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class IncrementChangeDirectionProperty(val value: String) : AnalyticsProperty<String> {
    INCREASE("Increase"),
    DECREASE("Decrease");

    companion object {
        fun key() = "Type"
    }

    override val keyValue by lazy { KeyValue(key(), value) }
}
