package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * User Property class delegating as the relevant value for User Property for the key is [Boolean].
 *
 * [value] represents if the accessibility show captions are enabled as [Boolean].
 *
 * @property keyValue Pair of ([key] to [value])
 */
class AccessibilityShowCaptionsEnabledProperty(val value: Boolean) : AnalyticsProperty<Boolean> {
    /**
     * Evaluated eagerly when the instance is created. Because value is a read-only Boolean, the
     * pair matches value for the instance's whole lifetime.
     */
    override val keyValue = KeyValue(key(), value)

    companion object {
        /**
         * User Property class delegating as the relevant User Property for the key is
         * "Accessibility - Show Captions Enabled".
         */
        fun key() = "Accessibility - Show Captions Enabled"
    }
}
