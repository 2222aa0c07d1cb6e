package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.FlowCollector
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt

/**
 * Disposal is checked after getClient, so a disposed context yields null even when a client
 * exists.
 */
class ClientBleGattFlowCollector(
    private val collector: FlowCollector<ClientBleGatt?>,
): FlowCollector<ClientBleGattContext?> {
    // Emits null when there is no context, no client, or the context has been disposed
    override suspend fun emit(value: ClientBleGattContext?)
        = collector.emit(value?.let { context -> context.getClient()?.takeUnless { context.isDisposed() } })
}
