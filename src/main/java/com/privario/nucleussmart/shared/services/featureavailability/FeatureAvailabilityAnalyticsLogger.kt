/*
 * Publishes feature flags to the analytics property manager as super properties. Registering sends
 * one property per given entity, pairing its name with its enabled state. Unregistering removes
 * properties by key for every DomainFeatureKey entry.
 */
package com.privario.nucleussmart.shared.services.featureavailability

import com.privario.analytics.properties.FeatureKeyProperty
import com.privario.analytics.super_properties.FeatureAvailabilityProperty
import com.privario.nucleussmart.shared.domain.featureavailability.DomainFeatureKey
import com.privario.sabretooth.util.analytics.AnalyticsPropertyEvent
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager
import javax.inject.Inject

class FeatureAvailabilityAnalyticsLogger @Inject constructor(
    private val propertyManager: AnalyticsPropertyManager,
) {

    /**
     * Only the entities passed in are registered, and their names are not checked against
     * DomainFeatureKey.
     */
    fun registerFeatureAvailabilityProps(mappedFeatures: List<FeatureFlagEntity>) {
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                mappedFeatures.map { FeatureAvailabilityProperty(FeatureKeyProperty(it.featureName), it.isEnabled) }
            )
        )
    }

    /**
     * Keys come from every DomainFeatureKey entry rather than from stored flags, so this also
     * covers keys that were never registered.
     */
    fun unregisterFeaturesAvailabilityProps() {
        propertyManager.notify(
            AnalyticsPropertyEvent.UnregisterSuper(
                DomainFeatureKey.entries.map {
                    FeatureAvailabilityProperty.key(FeatureKeyProperty(it.featureName))
                }
            )
        )
    }
}
