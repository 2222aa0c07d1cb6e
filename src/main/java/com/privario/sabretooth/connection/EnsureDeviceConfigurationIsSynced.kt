/*
 * Turns the device configuration adapter's sync state into a keep-waiting flag. Once the adapter
 * reports Synced, it copies the firmware build, capabilities, configuration, firmware version and
 * device number into the connector's subjects. Each value goes through onNextIfChanged. A Syncing
 * state also marks the connector as syncing configuration, and a failed sync rethrows its cause to
 * the caller.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.adapter.spapi.core.SpapiDeviceConfigurationAdapter
import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.rx.onNextIfChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

internal class EnsureDeviceConfigurationIsSynced(private val connector: SpapiConnector) {

    /**
     * Returns `true` while the configuration is not synced yet and `false` once the synced
     * values have been published to the connector.
     */
    suspend operator fun invoke(syncState: SpapiDeviceConfigurationAdapter.SyncState): Boolean {
        when (syncState) {
            // Only Synced falls through to the publishing steps below; every other state returns
            // or throws before the adapter is read.
            SpapiDeviceConfigurationAdapter.SyncState.Synced -> Unit
            SpapiDeviceConfigurationAdapter.SyncState.Syncing -> {
                connector.syncStateSubject.onNext(SyncState.SYNCING_CONFIGURATION)
                return true
            }
            SpapiDeviceConfigurationAdapter.SyncState.NotSynced -> return true
            is SpapiDeviceConfigurationAdapter.SyncState.FailedToSync -> throw syncState.throwable
        }

        val deviceConfig = connector.getDeviceConfigurationAdapter()

        // Suspends until the firmware build flow holds a non-null value, so this call does not
        // return until one is present.
        deviceConfig.firmwareBuildStateFlow
            .filterNotNull()
            .first()
            .also { connector.firmwareBuild.onNextIfChanged(it) }

        // Capabilities use the flow's current value with no waiting, wrapped in
        // ProcessorCapabilities before publishing.
        deviceConfig.deviceCapabilitiesStateFlow.value
            .let { ProcessorCapabilities(it) }
            .also { connector.processorCapabilities.onNextIfChanged(it) }

        deviceConfig.deviceConfigurationStateFlow
            .filterNotNull()
            .first()
            .also {
                connector.deviceConfiguration.onNextIfChanged(it)
            }
        // firstOrNull does not filter nulls, so a null or absent first value skips publishing this
        // field instead of waiting for one.
        deviceConfig.firmwareVersionStateFlow
            .firstOrNull()
            ?.also { connector.firmwareVersion.onNextIfChanged(it) }

        deviceConfig.deviceNumberStateFlow
            .firstOrNull()
            ?.also { connector.deviceNumber.onNextIfChanged(it) }

        return false
    }
}
