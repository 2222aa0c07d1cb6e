/*
 * Lists alert origins as analytics properties. Each constant pairs the shared key "Origin" with
 * its string in a keyValue that is built once, on first access.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

internal enum class AlertOriginProperty(val value: String) : AnalyticsProperty<String> {
    SOUND_PROCESSOR("Sound Processor"),
    HEARING_AID("Hearing Aid"),
    IMPLANT("Implant"),
    OTHER("Other");

    override val keyValue: KeyValue<String> by lazy { KeyValue(key(), value) }

    companion object {
        fun key(): String = "Origin"
    }
}
