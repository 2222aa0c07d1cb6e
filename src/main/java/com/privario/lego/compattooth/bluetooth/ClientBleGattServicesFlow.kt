/*
 * Exposes the services held by each device state as a non-null list, wrapping the downstream
 * collector in a ClientBleGattServicesFlowCollector on every collection.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattService

class ClientBleGattServicesFlow(
    private val upstream: Flow<BluetoothDeviceState?>
): Flow<List<ClientBleGattService>> {
    override suspend fun collect(collector: FlowCollector<List<ClientBleGattService>>) {
        upstream.collect(ClientBleGattServicesFlowCollector(collector))
    }
}
