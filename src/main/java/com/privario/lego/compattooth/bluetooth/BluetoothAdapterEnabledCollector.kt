package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.FlowCollector

class BluetoothAdapterEnabledCollector(
    private val flowCollector: FlowCollector<Void>,
    private val device: AndroidBluetoothDevice
): FlowCollector<Boolean> {
    // Every adapter state change is forwarded to the state machine; the value itself is not used
    override suspend fun emit(value: Boolean) {
        // When the device has no state machine, the adapter change is silently dropped.
        device.fsm?.consume(Input.BluetoothAdapterEnabledChanged)
    }
}
