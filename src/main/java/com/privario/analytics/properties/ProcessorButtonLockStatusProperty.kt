/*
 * Two-state enum for the processor button lock; each constant pairs its display string with the
 * shared "New Value" key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Processor button lock status. One of:
 * - [LOCKED]
 * - [UNLOCKED]
 */
enum class ProcessorButtonLockStatusProperty(val value : String) : AnalyticsProperty<String> {
    LOCKED("Locked"),
    /**
     * For example, UNLOCKED yields ("New Value", "Unlocked").
     */
    UNLOCKED("Unlocked");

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
