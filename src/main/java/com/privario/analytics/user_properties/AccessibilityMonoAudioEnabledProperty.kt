/*
 * Wraps the mono audio setting as a boolean analytics entry, pairing it with a constant key when
 * the object is constructed.
 */
package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

class AccessibilityMonoAudioEnabledProperty(val value: Boolean) : AnalyticsProperty<Boolean> {
    companion object {
        fun key(): String {
            return "Accessibility - Mono Audio Enabled"
        }
    }

    override val keyValue = KeyValue(
            key = AccessibilityMonoAudioEnabledProperty.key(),
            value = value
    )
}
