/*
 * Builds a scan event from a record without any scan. It looks up the Bluetooth device by the
 * address taken from the record and wraps it with the current wall-clock time.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.transport.ble.scan.BleSpapiScanEvent

import no.nordicsemi.android.kotlin.ble.core.RealServerDevice
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

private class SpapiRecordToScanEvent(private val manager: BleSpapiManager) : (SpapiClientRecord) -> BleSpapiScanEvent {

    override fun invoke(spapiClientRecordToEmit: SpapiClientRecord): BleSpapiScanEvent {
        val scanTime = System.currentTimeMillis()
        val device = manager.androidBluetoothManager.adapter
            .getRemoteDevice(BleSpapiManager.extractAddress(spapiClientRecordToEmit))
        val realServerDevice = RealServerDevice(device)
        val nxpServerDevice = BleScanResult(realServerDevice)

        // Events built here are always marked not connectible.
        return BleSpapiScanEvent(
            scanTime,
            isConnectible = false,
            spapiClientRecordToEmit,
            nxpServerDevice
        )
    }
}
