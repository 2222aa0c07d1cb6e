/*
 * Carries error message text as an analytics property, fixing its key-value pair at construction
 * under the companion's key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class ErrorMessageProperty(val value: String) : AnalyticsProperty<String> {

    override val keyValue: KeyValue<String> = KeyValue(key(), value)

    companion object {
        fun key() :String {
            return "Error Message"
        }
    }
}
