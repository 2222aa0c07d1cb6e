/*
 * Labels the sound-check stage an error was detected in as an analytics key-value pair.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class SoundCheckStageWhereErrorOccuredProperty(val value: String) : AnalyticsProperty<String> {
    STARTING("Starting"),
    SAVING("Saving");

    /**
     * Built on first access and then reused per constant.
     */
    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key(): String = "Detected While"
    }
}
