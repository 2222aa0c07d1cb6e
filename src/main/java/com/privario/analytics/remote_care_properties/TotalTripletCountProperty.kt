/*
 * Reports a triplet total as an Int analytics property under the fixed key "Total Triplet Count".
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class TotalTripletCountProperty(
        val value: Int
) : AnalyticsProperty<Int> {

    companion object {
        fun key() = "Total Triplet Count"
    }

    /**
     * Built once; zero or negative counts pass through unchanged.
     */
    override val keyValue: KeyValue<Int> = KeyValue(key = key(), value = value)
}
