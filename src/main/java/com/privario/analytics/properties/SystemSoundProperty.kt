/*
 * Reports enabled system sounds as one pair listing their labels.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class SystemSoundProperty(val value: List<SystemSoundValueProperty>) : AnalyticsProperty<List<String>> {

    /**
     * Mapped at construction, keeping order and duplicates; empty input gives an empty list.
     */
    override val keyValue: KeyValue<List<String>> = KeyValue(key(), value.map { it.value })

    companion object {
        fun key(): String = "Enabled Sounds"
    }
}
