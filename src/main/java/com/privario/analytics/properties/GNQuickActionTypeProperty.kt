/*
 * Enumerates quick action types as an analytics property. Each constant's keyValue pairs its
 * display string with the key "Filter Name", so the reported key does not match the enum's own
 * name.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class GNQuickActionTypeProperty(val value: String) : AnalyticsProperty<String> {
    NOISE_FILTER("Noise Filter"),
    SPEECH_CLARITY("Speech Clarity"),
    SPEECH_FOCUS("Speech Focus"),
    HEAR_EVERYONE("Hear Everyone"),
    BASS_BOOST("Bass Boost"),
    TREBLE_BOOST("Treble Boost"),
    STREAMING_FOCUS("Streaming Focus"),
    HEAR_ALL("Hear All"),
    UNKNOWN("Unknown");

    companion object {
        fun key() = "Filter Name"
    }

    override val keyValue: KeyValue<String> by lazy { KeyValue(key(), value) }
}
