/*
 * Enum of processor light settings; each constant pairs its display string with the shared "New
 * Value" key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Processor light settings.
 */
enum class ProcessorLightSettingProperty(val value : String) : AnalyticsProperty<String> {
    CHILD("Child"),
    ADULT("Adult"),
    /**
     * For example, SUSPENDED yields ("New Value", "Suspended").
     */
    SUSPENDED("Suspended");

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
