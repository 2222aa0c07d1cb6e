package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * LE Audio Broadcast Assistant Supported:
 * Does Nucleus Assistant utilize a LEAudio Bluetooth chipset capable of performing as a Bluetooth LEAudio Scan Assistant device?
 * */
enum class LEAudioBroadcastAssistantSupportedProperty(val value: String): AnalyticsProperty<String> {
    /**
     * The quoted string, not the constant name, is what goes into the key-value pair, so renaming
     * constants keeps reported values.
     */
    SUPPORTED("Supported"),
    NOT_SUPPORTED("Not Supported")
    ;

    companion object {
        private const val KEY = "LE Audio Broadcast Assistant Supported"
        fun key(): String = KEY
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key=key(), value=value)
    }
}
