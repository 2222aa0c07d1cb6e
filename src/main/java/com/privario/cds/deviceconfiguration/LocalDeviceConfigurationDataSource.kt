package com.privario.cds.deviceconfiguration

import com.privario.cdm.CDMPerson
import com.privario.cds.HashedIdentifier
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface LocalDeviceConfigurationDataSource {

    suspend fun save(config: DeviceConfigurationData)

    suspend fun clear()

    /**
     * Looks up a record by the same pair that makes up the table's primary key; null when there is
     * no such record.
     */
    suspend fun get(
        hashedRecipientId: HashedIdentifier<CDMPerson>,
        deviceConfigurationId: UUID
    ): DeviceConfigurationData?

    /**
     * A Flow, so it emits a new list each time the data changes.
     */
    fun getUnsynchronised(): Flow<List<DeviceConfigurationData>>

    suspend fun markSynchronised(
        hashedRecipientId: HashedIdentifier<CDMPerson>,
        deviceConfigurationId: UUID,
        timestamp: Instant
    ): Int

    /**
     * Identified by the same recipient hash and configuration id pair.
     */
    suspend fun markFailedDeviceConfiguration(
        hashedRecipientId: HashedIdentifier<CDMPerson>,
        deviceConfigurationId: UUID
    )
}
