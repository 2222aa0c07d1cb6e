package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.FlowCollector

internal class AutoConnectFlagTransformCollector(
    private val collector: FlowCollector<Void?>,
    private val device: AndroidBluetoothDevice
) : FlowCollector<Boolean> {
    // Any change of the flag is forwarded to the state machine; nothing is emitted downstream.
    override suspend fun emit(value: Boolean) {
        // A change is dropped when fsm is null; the Boolean value itself is never read.
        device.fsm?.consume(Input.AutoConnectFlagChange)
    }
}
