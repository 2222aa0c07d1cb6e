package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * LE Audio Supported:
 * Does Nucleus Assistant utilize a LEAudio Bluetooth chipset capable of performing as a Bluetooth LEAudio Unicast Client?
 * */
enum class LEAudioSupportedProperty(val value: String): AnalyticsProperty<String> {
    SUPPORTED("Supported"),
    NOT_SUPPORTED("Not Supported")
    ;

    companion object {
        private const val KEY = "LE Audio Supported"
        fun key(): String = KEY
    }

    override val keyValue: KeyValue<String> by lazy {
        // key() reads the companion constant, so both constants report under the same key and
        // differ only in value.
        KeyValue(key=key(), value=value)
    }
}
