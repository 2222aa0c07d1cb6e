/*
 * Enum of notification types; each constant pairs its display string with the "Notification Type"
 * key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Notification type.
 */
enum class NotificationTypeProperty(val value : String) : AnalyticsProperty<String> {
    GENERAL("General"),
    /**
     * The display string, not the constant name, becomes the value, e.g. ALLOW_COIL_OFF is sent as
     * "Allow Coil Off".
     */
    ALLOW_COIL_OFF("Allow Coil Off");

    /**
     * Built on first access per constant and cached.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key(): String = "Notification Type"
    }
}
