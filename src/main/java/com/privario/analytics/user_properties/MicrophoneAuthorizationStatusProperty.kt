package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Microphone Authorization Status:
 * The level of microphone permissions provided to the app.
 * */
enum class MicrophoneAuthorizationStatusProperty(val value: String): AnalyticsProperty<String> {
    /**
     * Constant order differs from the location and notification enums, but only the quoted strings
     * are reported, so output matches.
     */
    AUTHORIZED("Authorized"),
    DENIED("Denied"),
    UNKNOWN("Unknown")
    ;

    companion object {
        private const val KEY = "Microphone Authorization Status"
        fun key(): String = KEY
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key=key(), value=value)
    }
}
