/*
 * Turns a speech-in-noise result into one of two analytics values under the shared key "Outcome";
 * UNRELIABLE, for example, reports "Unreliable".
 */
package com.privario.analytics.remote_care_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class SpeechInNoiseOutcomeProperty(
        val value: String
) : AnalyticsProperty<String> {

    RELIABLE("Reliable"),
    UNRELIABLE("Unreliable");

    companion object {
        fun key() = "Outcome"
    }

    /**
     * Built on first access, then kept for that constant.
     */
    override val keyValue: KeyValue<String> by lazy { KeyValue(key = key(), value = value) }
}
