/*
 * Holds a bundle identifier string as a super property under the fixed key "Bundle Id".
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * Super Property:
 *
 * Bundle Id
 * String
 *
 */
class BundleIdProperty(val value: String) : AnalyticsProperty<String>  {
    companion object {
        fun key() = "Bundle Id"
    }

    /**
     * Built once at construction from the constructor value.
     */
    override val keyValue: KeyValue<String> = KeyValue(key = key(), value = value)
}
