/*
 * Enables one feature by saving a FeatureFlagEntity with isEnabled set to true. The entity's
 * isRemovedAtLogout field records whether the caller asked for the flag to be cleared on logout.
 */
package com.privario.nucleussmart.shared.services.featureavailability

import com.privario.nucleussmart.shared.domain.featureavailability.DomainFeatureKey
import com.privario.nucleussmart.shared.domain.featureavailability.ports.EnableFeaturePort
import javax.inject.Inject

class EnableFeatureAdapter @Inject constructor(
    private val featureAvailabilityDao: FeatureAvailabilityDao,
    private val analyticsLogger: FeatureAvailabilityAnalyticsLogger,
) : EnableFeaturePort {
    override suspend fun enableFeature(
        featureKey: DomainFeatureKey,
        clearOnLogout: Boolean,
    ) {
        // Writes a single entity through save rather than saveAll, and returns its Unit result.
        return featureAvailabilityDao.save(
            FeatureFlagEntity(
                featureName = featureKey.featureName,
                isEnabled = true,
                isRemovedAtLogout = clearOnLogout,
            ),
        )
    }
}
