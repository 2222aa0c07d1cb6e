/*
 * Turns a flow of BLE scan results into a flow of devices by wrapping each downstream collector in
 * an AdvertisingDeviceMatchCollector, which filters and converts every upstream result.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

/**
 * Specifically designed flow
 * Checks whether a device matches by type
 */
internal class AdvertisingDeviceFlow(
    private val upstream: Flow<BleScanResult>,
    private val matcher: DeviceTypeMatcher,
    private val bluetoothDevice: AndroidBluetoothDevice
) : Flow<AbstractBluetoothDevice> {

    override suspend fun collect(collector: FlowCollector<AbstractBluetoothDevice>) {
        // Each collect call starts a new upstream collection with its own wrapping collector, so
        // no state is shared between collections.
        upstream.collect(AdvertisingDeviceMatchCollector(collector, matcher, bluetoothDevice))
    }
}
