/*
 * Wraps a Boolean flag as an analytics property under the fixed key returned by key().
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class RechargeableProperty(val value: Boolean): AnalyticsProperty<Boolean> {

    companion object {
        fun key(): String = "Rechargeable"
    }

    override val keyValue: KeyValue<Boolean> = KeyValue(key(), value)
}
