/*
 * Wraps a float font scale as an analytics entry, passing the number through unchanged and pairing
 * it with a fixed key at construction.
 */
package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class AccessibilityFontScaleProperty(val value: Float) : AnalyticsProperty<Float> {
    companion object {
        fun key(): String {
            return "Accessibility - Font Scale"
        }
    }

    override val keyValue = KeyValue(
            key = AccessibilityFontScaleProperty.key(),
            value = value
    )
}
