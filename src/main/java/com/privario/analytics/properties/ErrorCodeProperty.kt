/*
 * Carries an integer error code as an analytics property, the one property here typed Int, not
 * String.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class ErrorCodeProperty(val value: Int) : AnalyticsProperty<Int> {

    override val keyValue: KeyValue<Int> = KeyValue(key(), value)

    companion object {
        fun key():String {
            return "Error Code"
        }
    }
}
