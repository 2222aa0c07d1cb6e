/*
 * Reports the laterality configuration under one fixed key that has no side part, so there is a
 * single such entry rather than one per side. Its value is the configuration property's value,
 * read at construction.
 */
package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.LateralityConfigurationProperty

class OnboardedConfigurationProperty(
    val lateralityConfigurationProperty: LateralityConfigurationProperty
) : AnalyticsProperty<String> {

    companion object {
        fun key(): String {
            return "Onboarded Configuration"
        }
    }

    override val keyValue: KeyValue<String> = KeyValue(
        key = key(),
        value = lateralityConfigurationProperty.value
    )
}
