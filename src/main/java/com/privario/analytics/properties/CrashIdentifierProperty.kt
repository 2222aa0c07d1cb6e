/*
 * Wraps a crash identifier string as an analytics property, pairing it with the fixed key from the
 * companion object.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class CrashIdentifierProperty (val value: String) : AnalyticsProperty<String> {

    override val keyValue: KeyValue<String> = KeyValue(key(), value)

    companion object
    {
        fun key(): String {
            return "Crash Identifier"
        }
    }
}
