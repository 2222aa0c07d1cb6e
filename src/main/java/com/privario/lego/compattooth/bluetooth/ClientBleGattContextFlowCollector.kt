/*
 * Forwards the context of each device state, emitting null whenever the incoming state itself is
 * null.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.FlowCollector

class ClientBleGattContextFlowCollector(
    private val collector: FlowCollector<ClientBleGattContext?>,
): FlowCollector<BluetoothDeviceState?> {
    override suspend fun emit(value: BluetoothDeviceState?)
        = collector.emit(value?.context)
}
