/*
 * Wraps the remove-animations setting as a boolean analytics entry, pairing it with a constant key
 * once at construction.
 */
package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class AccessibilityRemoveAnimationsEnabledProperty(val value: Boolean) : AnalyticsProperty<Boolean> {
    companion object {
        fun key(): String {
            return "Accessibility - Remove Animations Enabled"
        }
    }

    override val keyValue = KeyValue(
            key = AccessibilityRemoveAnimationsEnabledProperty.key(),
            value = value
    )
}
