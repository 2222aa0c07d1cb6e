/*
 * Ignores the emitted device state, including null, and emits device.getConnectionState() instead,
 * so upstream serves only as a change signal.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.FlowCollector
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

class GattConnectionStateFlowCollector(
    private val collector: FlowCollector<GattConnectionState>,
    private val device: AndroidBluetoothDevice,
): FlowCollector<BluetoothDeviceState?> {
    override suspend fun emit(value: BluetoothDeviceState?)
        = collector.emit(device.getConnectionState())
}
