/*
 * Reports the clinician-set configuration as a super property. The key is fixed, and the string
 * value comes from the given LateralityConfigurationProperty.
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.LateralityConfigurationProperty

/**
 * Super Property:
 *
 * Clinician Defined Configuration
 * String
 *
 */
class ClinicianDefinedConfigurationProperty(
        val lateralityConfigurationProperty: LateralityConfigurationProperty
) : AnalyticsProperty<String>  {
    companion object {
        fun key() = "Clinician Defined Configuration"
    }

    /**
     * The laterality value is read once here, at construction. The pair keeps that string
     * afterwards.
     */
    override val keyValue: KeyValue<String> = KeyValue(key = key(), value = lateralityConfigurationProperty.value)
}
