/*
 * Writes migrated feature gates into the feature flag DAO. hasExistingFeatureGates lets a caller
 * check whether any flags are already stored before migrating. saveAll converts each (key,
 * enabled) pair into a FeatureFlagEntity named by the key's featureName, then stores the whole
 * list in a single DAO call.
 */
package com.privario.nucleussmart.shared.services.featureavailability

import com.privario.common.util.SLog
import com.privario.nucleussmart.shared.domain.featureavailability.DomainFeatureKey
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureGateMigrationTargetPort
import javax.inject.Inject

class DefaultFeatureGateMigrationTargetAdapter @Inject constructor(
    private val featureAvailabilityDao: FeatureAvailabilityDao,
    private val analyticsLogger: FeatureAvailabilityAnalyticsLogger,
) : FeatureGateMigrationTargetPort {
    override suspend fun hasExistingFeatureGates(): Boolean {
        return featureAvailabilityDao.hasFeatureFlags()
    }
    override suspend fun saveAll(featureGates: List<Pair<DomainFeatureKey, Boolean>>) {
        // Pairs are joined using their own toString, so each one is logged in the form (key,
        // enabled).
        SLog.i("Saving features to migration target: %s", featureGates.joinToString(", "))
        featureAvailabilityDao.saveAll(
            featureFlags = featureGates.map {
                it.toEntity()
            },
        )
    }

    private fun Pair<DomainFeatureKey, Boolean>.toEntity(): FeatureFlagEntity {
        return FeatureFlagEntity(featureName = this.first.featureName, isEnabled = this.second)
    }
}
