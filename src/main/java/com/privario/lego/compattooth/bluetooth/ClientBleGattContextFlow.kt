/*
 * Narrows a stream of nullable device states to their GATT contexts by collecting upstream through
 * a new ClientBleGattContextFlowCollector on each collection.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClientBleGattContextFlow(
    private val upstream: Flow<BluetoothDeviceState?>
): Flow<ClientBleGattContext?> {
    override suspend fun collect(collector: FlowCollector<ClientBleGattContext?>) {
        upstream.collect(ClientBleGattContextFlowCollector(collector))
    }
}
