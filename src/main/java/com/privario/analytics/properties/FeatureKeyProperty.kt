/*
 * Wraps a feature key string as an analytics value, built into its key-value pair once at
 * construction.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class FeatureKeyProperty(val value: String) : AnalyticsProperty<String> {

    override val keyValue: KeyValue<String> = KeyValue(key(), value)

    companion object {
        fun key() = "Feature Key"
    }
}
