/*
 * Switches scanning on a Boolean: true forwards every result of the device manager's scan, and
 * false forwards nothing.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

/**
 * Start/stop scanning for advertising devices
 */
internal class AdvertisingDevicesLatestTransform(private val bluetoothDevice: AndroidBluetoothDevice) {
    suspend fun invoke(collector: FlowCollector<BleScanResult>, value: Boolean) = if (value) {
        collector.emitAll(bluetoothDevice.deviceManager.scan())
    } else {
        // emitAll on an empty flow completes immediately, so this call returns without emitting
        // anything.
        collector.emitAll(emptyFlow())
    }
}
