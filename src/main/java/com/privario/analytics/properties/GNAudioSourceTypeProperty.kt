/*
 * Enumerates the audio source types that can be reported as an analytics property. Each constant
 * holds a display string, and its keyValue pairs that string with the shared key "Audio Source
 * Type". The pair is built lazily, once per constant, on first access.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class GNAudioSourceTypeProperty(val value: String) : AnalyticsProperty<String> {
    MICS_ONLY("Mics Only"),
    MULTI_MIC("Multi Mic"),
    WIRED_ACCESSORY("Wired Accessory"),
    TELECOIL("Telecoil"),
    MINI_MIC("Mini Mic"),
    TV_STREAMER("TV Streamer"),
    PHONE_STREAMING("Phone Streaming"),
    PHONE_CLIP("Phone Clip"),
    AUTO_PHONE_PHONENOW("Auto Phone (PhoneNow)"),
    TV_STREAMERPLUS("TV Streamer+"),
    SPOUSE_MIC("Spouse Mic"),
    UNKNOWN("Unknown");

    companion object {
        fun key() = "Audio Source Type"
    }

    override val keyValue: KeyValue<String> by lazy { KeyValue(key(), value) }
}
