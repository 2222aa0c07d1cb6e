/*
 * Wraps an integer recording length as an analytics property, and the pair is built once at
 * construction.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class RecordingLengthProperty(val value: Int): AnalyticsProperty<Int> {

    companion object {
        fun key(): String = "Recording Length"
    }

    override val keyValue: KeyValue<Int> = KeyValue(key(), value)
}
