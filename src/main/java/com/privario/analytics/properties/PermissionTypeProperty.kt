/*
 * Enum of permission kinds; each constant pairs its display string with the generic "Type" key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Type of permission.
 */
enum class PermissionTypeProperty(val value : String) : AnalyticsProperty<String> {
    BLUETOOTH("Bluetooth"),
    NOTIFICATIONS("Notifications"),
    LOCATION("Location"),
    /**
     * DATA_SYNC is sent as "Data Sync", so the value carries a space that the constant name lacks.
     */
    DATA_SYNC("Data Sync");

    /**
     * Built on first access per constant and cached.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key(): String = "Type"
    }
}
