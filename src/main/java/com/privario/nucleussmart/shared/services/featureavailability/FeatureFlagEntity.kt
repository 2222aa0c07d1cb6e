package com.privario.nucleussmart.shared.services.featureavailability

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privario.nsapi.features.FeatureData

@Entity(tableName = FeatureFlagEntity.TABLE_NAME)
data class FeatureFlagEntity(
    @PrimaryKey @ColumnInfo(name = "name") val featureName: String,
    @ColumnInfo(name = "enabled") val isEnabled: Boolean,
    @ColumnInfo(name = "clearOnLogout") val isRemovedAtLogout: Boolean = true
) {

    companion object {
        const val TABLE_NAME = "Features"
    }

    /**
     * Maps a FeatureData under its key. isRemovedAtLogout keeps its default of true, so clear() will
     * delete the row.
     */
    private constructor(key: String, data: FeatureData) : this(
        featureName = key,
        isEnabled = data.enabled
    )
}
