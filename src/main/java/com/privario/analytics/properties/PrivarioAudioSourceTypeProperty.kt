/*
 * Names the kind of audio source for analytics, covering the hearing-aid inputs, N/A, and the
 * accessory sources TV, Mini Mic and Phone Clip.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class PrivarioAudioSourceTypeProperty(val value: String) : AnalyticsProperty<String> {

    MICS_ONLY("Mics Only"),
    WIRED("Wired"),
    TELECOIL("Telecoil"),
    AUTO_TELECOIL("Auto Telecoil"),
    LEA("LEA"),
    NA("N/A"),

    TV("TV"),
    MINI_MIC("Mini Mic"),
    PHONE_CLIP("Phone Clip");

    /**
     * Built lazily per constant; all of them share the "Audio Source Type" key.
     */
    override val keyValue: KeyValue<String> by lazy { KeyValue<String>(PrivarioAudioSourceTypeProperty.key(), value) }

    companion object {
        fun key() = "Audio Source Type"
    }
}
