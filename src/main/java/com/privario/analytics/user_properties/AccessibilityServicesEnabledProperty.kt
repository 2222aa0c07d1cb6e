package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * User Property class delegating as the relevant value for User Property for the key is [List] of [String].
 *
 * [value] represents List of [String] representing the enabled accessibility services.
 *
 * @property keyValue Pair of ([key] to [value])
 */
class AccessibilityServicesEnabledProperty(val value: List<String>) : AnalyticsProperty<List<String>> {
    /**
     * Built once at construction, so every instance pairs its list with the single key from key().
     * An empty list goes through as an empty value.
     */
    override val keyValue = KeyValue(key(), value)

    companion object {

        /**
         * User Property class delegating as the relevant User Property for the key is
         * "Accessibility - Accessibility Services Enabled".
         */
        fun key() = "Accessibility - Accessibility Services Enabled"
    }
}
