package com.privario.nsapi.datalogs

import java.util.UUID

/**
 * Sound Processor specific metadata
 *
 * @property deviceConfigurationIdOwner Device configuration ID for the owner of the device
 * @property deviceConfigurationIdOwned Device configuration ID for the owned device
 */
data class SoundProcessorDataLogMetaData(
    val deviceConfigurationIdOwner: UUID,
    val deviceConfigurationIdOwned: UUID
) : DataLogMetaData()
