/*
 * Converts device state changes into connection states; each upstream emission triggers a read of
 * the device's current connection state instead of using the emitted value.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

class GattConnectionStateFlow(
    private val upstream: Flow<BluetoothDeviceState?>,
    private val device: AndroidBluetoothDevice,
): Flow<GattConnectionState> {
    override suspend fun collect(collector: FlowCollector<GattConnectionState>) {
        upstream.collect(GattConnectionStateFlowCollector(collector, device))
    }
}
