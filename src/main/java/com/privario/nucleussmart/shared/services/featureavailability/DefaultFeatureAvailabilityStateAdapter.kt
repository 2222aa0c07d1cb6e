/*
 * Reads and clears locally stored feature flags. Availability is exposed as a Flow mapped from
 * FeatureAvailabilityDao rows, and clearing also unregisters the analytics properties tied to
 * those features.
 */
package com.privario.nucleussmart.shared.services.featureavailability

import com.privario.nucleussmart.shared.domain.featureavailability.DomainFeatureKey
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort
import com.privario.sabretooth.util.DispatcherProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Default Feature Availability Service implementation
 */
class DefaultFeatureAvailabilityStateAdapter @Inject constructor(
    private val featureAvailabilityDao: FeatureAvailabilityDao,
    private val dispatcherProvider: DispatcherProvider,
    private val analyticsLogger: FeatureAvailabilityAnalyticsLogger
) : FeatureAvailabilityStatePort {
    override suspend fun clear() {
        // Both steps run on the IO dispatcher, and analytics properties are unregistered before
        // the DAO rows are removed.
        withContext(dispatcherProvider.IO) {
            analyticsLogger.unregisterFeaturesAvailabilityProps()
            featureAvailabilityDao.clear()
        }
    }

    override fun isFeatureAvailable(featureKey: DomainFeatureKey): Flow<Boolean> {
        return featureAvailabilityDao
            .getFeatureFlag(featureKey.featureName)
            .map {
                // A missing row (null) counts as unavailable, so a feature that was never stored
                // emits false rather than null.
                it?.isEnabled ?: false
            }
    }

    companion object {
        const val LOG_TAG: String = "Feature availability: "
    }
}
