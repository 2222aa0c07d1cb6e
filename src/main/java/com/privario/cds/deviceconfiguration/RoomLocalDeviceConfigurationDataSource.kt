/*
 * Room generates the SQL access to the DeviceConfiguration table. save replaces a conflicting row,
 * so re-saving a configuration resets it. A row counts as unsynchronised only while lastSync is
 * null and it has no failed attempts.
 */
package com.privario.cds.deviceconfiguration

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import com.privario.cdm.CDMPerson
import com.privario.cds.HashedIdentifier
import kotlinx.coroutines.flow.Flow
import java.time.Instant
import java.util.UUID

@Dao
@TypeConverters(DeviceConfigTypesConverter::class)
interface RoomLocalDeviceConfigurationDataSource : LocalDeviceConfigurationDataSource {
    @Query(
        """
        SELECT * FROM DeviceConfiguration
        WHERE hashedRecipientId = :hashedRecipientId AND deviceConfigurationId = :deviceConfigurationId
        """
    )
    override suspend fun get(hashedRecipientId: HashedIdentifier<CDMPerson>, deviceConfigurationId: UUID): DeviceConfigurationData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun save(config: DeviceConfigurationData)

    /**
     * Any failure mark drops a row from this query for good, so marked records are never resent;
     * the flow emits again whenever the table changes.
     */
    @TypeConverters(DeviceConfigTypesConverter::class)
    @Query("SELECT * FROM DeviceConfiguration WHERE lastSync IS NULL AND failedAttempts = 0")
    override fun getUnsynchronised(): Flow<List<DeviceConfigurationData>>

    /**
     * Adds one to the counter rather than setting a flag; when no row matches, nothing is updated
     * and no error is raised.
     */
    @Query(
        """
        UPDATE DeviceConfiguration
        SET failedAttempts = failedAttempts + 1
        WHERE hashedRecipientId = :hashedRecipientId AND deviceConfigurationId = :deviceConfigurationId
        """
    )
    override suspend fun markFailedDeviceConfiguration(hashedRecipientId: HashedIdentifier<CDMPerson>, deviceConfigurationId: UUID)

    /**
     * The returned Int is the number of rows updated, 0 when no row matches the two ids.
     */
    @TypeConverters(DeviceConfigTypesConverter::class)
    @Query(
        """
        UPDATE DeviceConfiguration
        SET lastSync = :timestamp
        WHERE hashedRecipientId = :hashedRecipientId AND deviceConfigurationId = :deviceConfigurationId
        """
    )
    override suspend fun markSynchronised(hashedRecipientId: HashedIdentifier<CDMPerson>, deviceConfigurationId: UUID, timestamp: Instant): Int

    @Query("DELETE FROM DeviceConfiguration")
    override suspend fun clear()
}
