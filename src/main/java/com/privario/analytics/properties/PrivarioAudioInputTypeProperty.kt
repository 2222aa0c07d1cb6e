package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class PrivarioAudioInputTypeProperty(val value: String) : AnalyticsProperty<String> {

    MICS_ONLY("Mics Only"),
    WIRED("Wired"),
    TELECOIL("Telecoil"),
    AUTO_TELECOIL("Auto Telecoil"),
    WIRELESS_SLOT_1("Wireless Slot 1"),
    WIRELESS_SLOT_2("Wireless Slot 2"),
    WIRELESS_SLOT_3("Wireless Slot 3"),
    BLUETOOTH_BRIDGE("Bluetooth Bridge"),
    LEA("LEA");

    override val keyValue: KeyValue<String> by lazy { KeyValue<String>(PrivarioAudioInputTypeProperty.key(), value) }

    companion object {
        /**
         * Distinct from "Audio Source Type" in PrivarioAudioSourceTypeProperty, so identical
         * strings such as "Wired" are still told apart by key.
         */
        fun key() = "Audio Source"
    }
}
