/*
 * Storage contract for FeatureFlagEntity records. Reads are exposed as Flows that emit over time,
 * while checks and writes are suspend calls.
 */
package com.privario.nucleussmart.shared.services.featureavailability

import kotlinx.coroutines.flow.Flow

interface FeatureAvailabilityDao {

    fun getFeatureFlags(): Flow<List<FeatureFlagEntity>>

    fun getFeatureFlag(featureKey: String): Flow<FeatureFlagEntity?>

    suspend fun hasFeatureFlags(): Boolean

    suspend fun saveAll(featureFlags: List<FeatureFlagEntity>)

    suspend fun save(featureFlagEntity: FeatureFlagEntity)

    suspend fun clear()

    suspend fun clearAll()
}
