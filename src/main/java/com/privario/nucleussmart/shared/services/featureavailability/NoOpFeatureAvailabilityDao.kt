/*
 * Stands in for the feature flag store when nothing is persisted: writes and deletes are ignored,
 * and every read reports no flags.
 */
package com.privario.nucleussmart.shared.services.featureavailability

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

internal object NoOpFeatureAvailabilityDao : FeatureAvailabilityDao {

    /**
     * emptyFlow completes without emitting anything, whereas getFeatureFlag emits a single null,
     * so a collector of the single lookup still gets a "not found" value.
     */
    override fun getFeatureFlags(): Flow<List<FeatureFlagEntity>> = emptyFlow()

    override fun getFeatureFlag(featureKey: String): Flow<FeatureFlagEntity?> = flowOf(null)

    override suspend fun save(featureFlagEntity: FeatureFlagEntity) {
        // Do Nothing
    }

    override suspend fun saveAll(featureFlags: List<FeatureFlagEntity>) {
        // Do Nothing
    }

    override suspend fun hasFeatureFlags(): Boolean = false

    override suspend fun clearAll() {
        // Do Nothing
    }

    override suspend fun clear() {
        // Do Nothing
    }
}
