/*
 * Room implementation of the feature flag store over the Features table, with one row per feature
 * name.
 */
package com.privario.nucleussmart.shared.services.featureavailability

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
internal interface RoomFeatureAvailabilityDao : FeatureAvailabilityDao {

    @Query("SELECT * FROM ${FeatureFlagEntity.TABLE_NAME}")
    override fun getFeatureFlags(): Flow<List<FeatureFlagEntity>>

    @Query("SELECT * FROM ${FeatureFlagEntity.TABLE_NAME} WHERE name = :featureKey")
    override fun getFeatureFlag(featureKey: String): Flow<FeatureFlagEntity?>

    /**
     * REPLACE overwrites an existing row with the same name, so saving a flag again updates it
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun save(featureFlagEntity: FeatureFlagEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun saveAll(featureFlags: List<FeatureFlagEntity>)

    @Query("SELECT EXISTS(SELECT * FROM ${FeatureFlagEntity.TABLE_NAME})")
    override suspend fun hasFeatureFlags(): Boolean

    @Query("DELETE FROM ${FeatureFlagEntity.TABLE_NAME}")
    override suspend fun clearAll()

    /**
     * Deletes only rows whose clearOnLogout column is set, while clearAll removes every row; an
     * entity built with the default isRemovedAtLogout of true is removed here.
     */
    @Query("DELETE FROM ${FeatureFlagEntity.TABLE_NAME} WHERE clearOnLogout = 1")
    override suspend fun clear()
}
