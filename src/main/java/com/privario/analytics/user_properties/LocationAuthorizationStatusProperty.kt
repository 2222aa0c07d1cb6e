package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Location Authorization Status:
 * The level of location authorization status provided to the app
 * */
enum class LocationAuthorizationStatusProperty(val value: String): AnalyticsProperty<String> {
    /**
     * UNKNOWN is a value in its own right, reported as "Unknown"; enum order does not affect the
     * reported string.
     */
    UNKNOWN("Unknown"),
    AUTHORIZED("Authorized"),
    DENIED("Denied")
    ;

    companion object {
        private const val KEY = "Location Authorization Status"
        fun key(): String = KEY
    }

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key=key(), value=value)
    }
}
