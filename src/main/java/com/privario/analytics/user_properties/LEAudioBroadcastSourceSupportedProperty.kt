package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * LE Audio Broadcast Source Supported:
 * Does Nucleus Assistant utilize a LEAudio Bluetooth chipset capable of performing as a Bluetooth LEAudio Broadcast Source device?
 * */
enum class LEAudioBroadcastSourceSupportedProperty(val value: String): AnalyticsProperty<String> {
    SUPPORTED("Supported"),
    NOT_SUPPORTED("Not Supported")
    ;

    companion object {
        /**
         * Every constant here shares this key text, so editing it moves both values under a
         * different property name.
         */
        private const val KEY = "LE Audio Broadcast Source Supported"
        fun key(): String = KEY
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key=key(), value=value)
    }
}
