/*
 * Wraps the count of records on the right device as an integer analytics property.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Number of records on right device.
 */
class NumberOfRecordsRightProperty(
    val value : Int
) : AnalyticsProperty<Int> {
    /**
     * Built eagerly at construction; no range check is applied, so any Int, including negatives,
     * is sent.
     */
    override val keyValue: KeyValue<Int> = KeyValue(key(), value)

    companion object {
        fun key(): String = "Number Of Records Right"
    }
}
