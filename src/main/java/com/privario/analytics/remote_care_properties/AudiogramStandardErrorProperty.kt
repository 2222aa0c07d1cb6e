/*
 * Reports a standard error reading as a Double, paired with its key as soon as each instance is
 * constructed.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class AudiogramStandardErrorProperty(val value: Double) : AnalyticsProperty<Double> {
    override val keyValue = KeyValue(key(), value)

    companion object {
        fun key() = "Standard Error (Millibels)"
    }
}
