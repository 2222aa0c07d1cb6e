/*
 * Enum of permission step outcomes; each constant pairs its display string with the shared "New
 * Value" key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Permission section progression.
 */
enum class PermissionSectionProgressionProperty(val value : String) : AnalyticsProperty<String> {
    ALLOWED("Allowed"),
    DENIED("Denied"),
    /**
     * For example, SKIPPED yields the pair ("New Value", "Skipped").
     */
    SKIPPED("Skipped");

    /**
     * Built on first access per constant and cached.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key(): String = "New Value"
    }
}
