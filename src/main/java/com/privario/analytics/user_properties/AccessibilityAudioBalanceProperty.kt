/*
 * Enum of six audio balance positions, from major left through center to major right, plus
 * unknown, all reported under one shared key.
 */
package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class AccessibilityAudioBalanceProperty(val value: String) : AnalyticsProperty<String> {
    MAJOR_LEFT("Major Left"),
    MINOR_LEFT("Minor Left"),
    CENTER("Center"),
    MINOR_RIGHT("Minor Right"),
    MAJOR_RIGHT("Major Right"),
    UNKNOWN("Unknown");

    companion object {
        fun key(): String {
            return "Accessibility - Audio Balance"
        }
    }

    /**
     * Created on first access and then cached for each constant.
     */
    override val keyValue by lazy {
        KeyValue(key = AccessibilityAudioBalanceProperty.key(), value = value)
    }
}
