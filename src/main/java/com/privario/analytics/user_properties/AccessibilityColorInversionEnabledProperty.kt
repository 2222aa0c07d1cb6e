/*
 * Wraps a boolean color inversion setting as a single analytics entry under a fixed key, built
 * once when the object is constructed.
 */
package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class AccessibilityColorInversionEnabledProperty(val value: Boolean) : AnalyticsProperty<Boolean> {
    companion object {
        fun key(): String {
            return "Accessibility - Color Inversion Enabled"
        }
    }

    override val keyValue = KeyValue(
            key = AccessibilityColorInversionEnabledProperty.key(),
            value = value
    )
}
