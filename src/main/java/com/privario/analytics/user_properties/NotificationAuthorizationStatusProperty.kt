package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Notification Authorization Status:
 * The level of notification authorization status provided to the app.
 * */
enum class NotificationAuthorizationStatusProperty(val value: String): AnalyticsProperty<String> {
    UNKNOWN("Unknown"),
    AUTHORIZED("Authorized"),
    DENIED("Denied")
    ;

    companion object {
        private const val KEY = "Notification Authorization Status"
        fun key(): String = KEY
    }

    /**
     * Lazy, so the pair is built only if read; afterwards every access returns the same instance
     * for this constant.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key=key(), value=value)
    }
}
