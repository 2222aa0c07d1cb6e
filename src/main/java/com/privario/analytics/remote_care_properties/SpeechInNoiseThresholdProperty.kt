/*
 * Wraps a speech-in-noise threshold as a Double analytics property under the fixed key
 * "Threshold", pairing the key with the constructor value.
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class SpeechInNoiseThresholdProperty(
        val value: Double
) : AnalyticsProperty<Double> {

    companion object {
        fun key() = "Threshold"
    }

    override val keyValue: KeyValue<Double> = KeyValue(key = key(), value = value)
}
