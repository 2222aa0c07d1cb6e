/*
 * Builds the event without a real scan: the record's address is resolved to a remote device
 * through the platform Bluetooth adapter and wrapped in a bare scan result.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.transport.ble.scan.BleSpapiScanEvent

import no.nordicsemi.android.kotlin.ble.core.RealServerDevice
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

/**
 * Maps a client record to a connectable scan event for its remote device
 */
internal class ScanEventMapper(
    val manager: BleSpapiManager,
) : (SpapiClientRecord) -> BleSpapiScanEvent {

    override fun invoke(spapiClientRecord: SpapiClientRecord): BleSpapiScanEvent {
        val adapter = manager.androidBluetoothManager.adapter
        val address = BleSpapiManager.extractAddress(spapiClientRecord)
        // getRemoteDevice throws IllegalArgumentException if the extracted address is not a valid
        // Bluetooth address, and the exception propagates out of invoke.
        val device = RealServerDevice(adapter.getRemoteDevice(address))
        val scanResult = BleScanResult(device)

        return BleSpapiScanEvent(-1L, true, spapiClientRecord, scanResult)
    }
}
