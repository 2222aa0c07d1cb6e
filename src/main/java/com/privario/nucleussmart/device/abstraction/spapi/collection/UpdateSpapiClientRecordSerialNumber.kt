package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.lego.compattooth.bluetooth.DeviceInformation
import com.privario.nucleussmart.device.abstraction.spapi.device.SpapiDevice
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

/**
 * Waits for the first known serial number of the device, puts it into the device information of
 * the client record and persists the updated record on the collection's persist dispatcher.
 */
internal class UpdateSpapiClientRecordSerialNumber(
    private val device: SpapiDevice,
    private val collection: SpapiDeviceCollection
) {
    suspend fun run() {
        // Suspends until a state maps to a non-null serial number; null states and null results
        // are skipped, so this may never return.
        val serialNumber = device.spapiDeviceConfigurationAdapter.deviceNumberStateFlow
            .mapNotNull { with(SpapiDeviceCollection.Companion) { it?.deviceSerialNumber } }
            .first()

        // Read after the serial number arrives, so the latest record is used rather than the one
        // present when run started.
        val clientRecord = device.spapiClient.recordStateFlow.value
        // Keeps the other existing device fields; without device information, a new one holds only
        // the serial number.
        val deviceInformation = clientRecord.deviceInformation?.copy(
            serialNumber = serialNumber
        ) ?: DeviceInformation(serialNumber = serialNumber)

        val updatedRecord = clientRecord.copy(deviceInformation = deviceInformation)
        withContext(collection.persistStateDispatcher) {
            collection.spapiPairingDao.persistSpapiClientRecord(updatedRecord)
        }
    }
}
