/*
 * Wraps a recording identifier string as an analytics property, paired with its key at
 * construction time.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class RecordingUUIDProperty(val value: String): AnalyticsProperty<String> {

    companion object {
        fun key(): String = "Recording UUID"
    }

    override val keyValue: KeyValue<String> = KeyValue(key(), value)
}
