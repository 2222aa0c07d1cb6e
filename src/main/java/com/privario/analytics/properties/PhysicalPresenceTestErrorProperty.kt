/*
 * Enum of physical presence test failures; each constant pairs a readable error string with the
 * "Error" key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Physical Presence Test Errors
 */
enum class PhysicalPresenceTestErrorProperty(val value : String) : AnalyticsProperty<String> {
    /**
     * The value sent is the display string, so renaming a constant leaves the reported text
     * unchanged, while editing the string changes it.
     */
    NETWORK_TIME_OUT("Network Time Out"),
    PHYSICAL_PRESENCE_TEST_TIME_OUT("Physical Presence Test Time Out"),
    KEY_EXCHANGE_ERROR("Key Exchange Error"),
    PROCESSOR_DISCONNECTED("Processor Disconnected"),
    /**
     * UNKNOWN_ERROR is the constant for failures that match no other case.
     */
    UNKNOWN_ERROR("Unknown Error");

    /**
     * Lazy, so each constant builds its pair on first access and reuses it.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key(): String = "Error"
    }
}
