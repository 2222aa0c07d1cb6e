/*
 * Reports the accessibility menu shortcut setting as a boolean entry. The key string returned by
 * the companion is what gets recorded, exactly as written.
 */
package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class AccessibilityMenuShortcutEnabledProperty(val value: Boolean) : AnalyticsProperty<Boolean> {
    companion object {
        fun key(): String {
            return "Accessibility - Accessibility Menu Shortcut Enabled"
        }
    }

    override val keyValue = KeyValue(
            key = AccessibilityMenuShortcutEnabledProperty.key(),
            value = value
    )
}
