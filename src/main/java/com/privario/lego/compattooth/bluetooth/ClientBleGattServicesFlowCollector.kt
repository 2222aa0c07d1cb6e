/*
 * Emits each device state's services, or an empty list when the state is null, so downstream never
 * receives null.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.FlowCollector
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattService

class ClientBleGattServicesFlowCollector(
    private val collector: FlowCollector<List<ClientBleGattService>>,
): FlowCollector<BluetoothDeviceState?> {
    override suspend fun emit(value: BluetoothDeviceState?)
        = collector.emit(value?.services ?: emptyList())
}
