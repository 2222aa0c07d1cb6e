/*
 * Turns a stream of GATT contexts into a stream of clients; a null context, a missing client or a
 * disposed context yields null.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt

class ClientBleGattFlow(
    private val upstream: Flow<ClientBleGattContext?>
): Flow<ClientBleGatt?> {
    override suspend fun collect(collector: FlowCollector<ClientBleGatt?>) {
        upstream.collect(ClientBleGattFlowCollector(collector))
    }
}
