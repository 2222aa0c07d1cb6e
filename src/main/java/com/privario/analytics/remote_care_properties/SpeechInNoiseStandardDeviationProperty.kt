/*
 * Wraps a speech-in-noise standard deviation as a Double analytics property under the fixed key
 * "Standard Deviation".
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class SpeechInNoiseStandardDeviationProperty(
        val value: Double
) : AnalyticsProperty<Double> {

    companion object {
        fun key() = "Standard Deviation"
    }

    /**
     * Built once at construction from the constructor value.
     */
    override val keyValue: KeyValue<Double> = KeyValue(key = key(), value = value)
}
