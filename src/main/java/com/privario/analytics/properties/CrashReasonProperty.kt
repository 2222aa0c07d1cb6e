/*
 * Carries a crash reason string as an analytics property, built once at construction under the
 * companion's fixed key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class CrashReasonProperty (val value: String) : AnalyticsProperty<String> {
    override val keyValue: KeyValue<String> = KeyValue(key(), value)

    companion object
    {
        fun key(): String {
            return "Crash Reason"
        }
    }
}
