package com.privario.spapi.transport.ble

import com.privario.lego.compattooth.bluetooth.DeviceInformation
import com.privario.lego.compattooth.bluetooth.readDeviceInformationOrNull

import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

/**
 * Reads the device information of the scanned device, or null if it can't be read.
 */
internal class DeviceInformationReader(
    private val manager: BleSpapiManager,
    private val scanResult: BleScanResult
) {
    suspend fun read(): DeviceInformation? {
        // Resolves the device again by the scan result's address and name; null means the
        // information could not be read.
        return manager.bluetoothManager
            .getRemoteDevice(scanResult.device.address, null, scanResult.device.name)
            .readDeviceInformationOrNull()
    }
}
