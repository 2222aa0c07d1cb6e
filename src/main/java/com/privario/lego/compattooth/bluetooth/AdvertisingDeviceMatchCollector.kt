/*
 * Filters scan results with the device type matcher, and turns each accepted result into a device
 * object that it gets from the device manager using the result's address and name.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Perform the device matching.
 */
internal class AdvertisingDeviceMatchCollector(
    private val collector: FlowCollector<AbstractBluetoothDevice>,
    private val matcher: DeviceTypeMatcher,
    private val bluetoothDevice: AndroidBluetoothDevice
) : FlowCollector<BleScanResult> {
    override suspend fun emit(value: BleScanResult) {
        // Rejected results become null and are dropped below, so downstream sees only matching
        // devices, in upstream order.
        val outputValue = if (matcher.match(value)) {
            with(value.device) {
                bluetoothDevice.deviceManager.getRemoteDevice(address, null, name, true)
            }
        } else null

        outputValue?.let { collector.emit(it) }
    }
}
