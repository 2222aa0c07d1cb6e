/*
 * Wraps a boolean bold-text setting as an analytics entry whose fixed key the companion also
 * exposes to callers.
 */
package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class AccessibilityBoldTextEnabledProperty(val value: Boolean) : AnalyticsProperty<Boolean> {
    companion object {
        fun key(): String {
            return "Accessibility - Bold Text Enabled"
        }
    }

    /**
     * Built once in the constructor, not each time it is read.
     */
    override val keyValue = KeyValue(
            key = AccessibilityBoldTextEnabledProperty.key(),
            value = value
    )
}
