/*
 * Implements local device configuration storage that keeps nothing: get finds no record, save and
 * both mark calls do nothing, and the unsynchronised list is a flow that completes without
 * emitting.
 */
package com.privario.cds.deviceconfiguration

import com.privario.cdm.CDMPerson
import com.privario.cds.HashedIdentifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import java.time.Instant
import java.util.UUID

internal object NoLocalDeviceConfigurationDataSource : LocalDeviceConfigurationDataSource {
    override suspend fun get(hashedRecipientId: HashedIdentifier<CDMPerson>, deviceConfigurationId: UUID): DeviceConfigurationData? {
        return null
    }

    override suspend fun save(config: DeviceConfigurationData) {
    }

    /**
     * Since this flow emits no value, first() on it throws NoSuchElementException rather than
     * yielding an empty list.
     */
    override fun getUnsynchronised(): Flow<List<DeviceConfigurationData>> {
        return emptyFlow()
    }

    override suspend fun markFailedDeviceConfiguration(hashedRecipientId: HashedIdentifier<CDMPerson>, deviceConfigurationId: UUID) {
    }

    /**
     * Reports zero rows updated because no record is ever kept.
     */
    override suspend fun markSynchronised(
        hashedRecipientId: HashedIdentifier<CDMPerson>,
        deviceConfigurationId: UUID,
        timestamp: Instant,
    ): Int = 0

    override suspend fun clear() {
    }
}
