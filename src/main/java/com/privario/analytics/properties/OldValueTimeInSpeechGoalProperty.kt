/*
 * Single-constant enum that reports an old time-in-speech goal value under the same "Old Value"
 * key as OldValueIntProperty.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Time in speech goal enum.
 */
enum class OldValueTimeInSpeechGoalProperty(val value: String) : AnalyticsProperty<String> {
    NO_GOAL("No Goal");

    /**
     * Lazy, so each constant builds its pair on first access and reuses that same pair afterwards.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key(): String = "Old Value"
    }
}
