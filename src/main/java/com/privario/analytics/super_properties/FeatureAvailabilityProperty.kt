package com.privario.analytics.super_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue
import com.privario.analytics.properties.FeatureKeyProperty

/**
 * Super Property: Feature Availability
 *
 * value: boolean
 *
 * key: String
 * Use FeatureKeyProperty to construct the key
 *
 */
class FeatureAvailabilityProperty(
        val featureKeyProperty: FeatureKeyProperty,
        val value: Boolean
) : AnalyticsProperty<Boolean> {
    companion object {
        /**
         * Each feature gets its own key. For example, a feature value "X" gives "Feature - X", so
         * availability is tracked per feature.
         */
        fun key(featureKeyProperty: FeatureKeyProperty) = "Feature - ${featureKeyProperty.value}"
    }

    override val keyValue = KeyValue(key = key(featureKeyProperty), value = value)
}
