/*
 * Reports the application mode as a super property. The key is fixed, and the value is taken from
 * the given ApplicationNewModeProperty rather than stored as a plain string.
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.ApplicationNewModeProperty

/**
 * Super Property:
 *
 * Application Mode
 * String
 *
 */
class ApplicationModeProperty(
        val applicationNewModeProperty: ApplicationNewModeProperty
) : AnalyticsProperty<String> {
    companion object {
        fun key() = "Application Mode"
    }

    /**
     * The mode's value is read once here, at construction. The pair keeps that string from then
     * on.
     */
    override val keyValue: KeyValue<String> = KeyValue(key = key(), value = applicationNewModeProperty.value)
}
