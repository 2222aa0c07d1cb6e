/*
 * Carries a crash time, held as a plain string, as an analytics property under the companion's
 * fixed key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class CrashTimeProperty (val value: String) : AnalyticsProperty<String> {

    override val keyValue: KeyValue<String> = KeyValue(key(), value)

    companion object
    {
        fun key(): String {
            return "Crash Time"
        }
    }
}
