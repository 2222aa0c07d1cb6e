/*
 * Reports an attempt count as an Int analytics property. The key is "Number Of Attempts", not the
 * class name.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class TrialCountProperty(
        val value: Int
) : AnalyticsProperty<Int> {

    companion object {
        fun key() = "Number Of Attempts"
    }

    override val keyValue: KeyValue<Int> = KeyValue(key = key(), value = value)
}
