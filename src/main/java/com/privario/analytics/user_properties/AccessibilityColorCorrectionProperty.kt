/*
 * Enum of the color correction modes: disabled, three anomaly types, grayscale and personalized.
 * Each mode is sent as its display text under one shared key.
 */
package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class AccessibilityColorCorrectionProperty(val value: String) : AnalyticsProperty<String> {
    DISABLED("Disabled"),
    DEUTERANOMALY("Deuteranomaly"),
    TRITANOMALY("Tritanomaly"),
    PROTANOMALY("Protanomaly"),
    GRAYSCALE("Grayscale"),
    PERSONALIZED("Personalized");

    companion object {
        fun key(): String {
            return "Accessibility - Color Correction"
        }
    }

    /**
     * Built lazily on first read, then reused for that constant.
     */
    override val keyValue by lazy {
        KeyValue(key = AccessibilityColorCorrectionProperty.key(), value = value)
    }
}
