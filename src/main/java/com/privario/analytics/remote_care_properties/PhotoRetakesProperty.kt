/*
 * Carries how many times a photo was retaken, as an Int paired with its key at construction.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class PhotoRetakesProperty(val value: Int) : AnalyticsProperty<Int> {
    override val keyValue = KeyValue(key(), value)

    companion object {
        fun key() = "Number Of Retakes"
    }
}
