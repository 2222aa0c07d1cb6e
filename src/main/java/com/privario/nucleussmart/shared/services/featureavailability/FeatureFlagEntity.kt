package com.privario.nucleussmart.shared.services.featureavailability

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privario.nsapi.features.FeatureData

@Entity(tableName = FeatureFlagEntity.TABLE_NAME)
internal data class FeatureFlagEntity(
    @PrimaryKey @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "enabled") val enabled: Boolean,
    @ColumnInfo(name = "clearOnLogout") val clearOnLogout: Boolean = true
) {

    companion object {
        const val TABLE_NAME = "Features"
    }

    /**
     * Maps a FeatureData under its key. clearOnLogout keeps its default of true, so clear() will
     * delete the row.
     */
    private constructor(key: String, data: FeatureData) : this(
        name = key,
        enabled = data.enabled
    )
}
