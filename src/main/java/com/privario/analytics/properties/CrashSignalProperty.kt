/*
 * Carries a crash signal string as an analytics property, and key() lets callers read the key
 * without an instance.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class CrashSignalProperty (val value: String) : AnalyticsProperty<String> {

    override val keyValue: KeyValue<String> = KeyValue(key(), value)

    companion object
    {
        fun key(): String {
            return "Crash Signal"
        }
    }
}
