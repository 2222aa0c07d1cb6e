/*
 * Passes only STATE_DISCONNECTED values on to the wrapped collector and drops every other
 * connection state, so downstream sees disconnections alone.
 */
package com.privario.spapi.transport.ble.device

import kotlinx.coroutines.flow.FlowCollector
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

internal class DisconnectedStateFilterCollector(
    private val collector: FlowCollector<GattConnectionState>
) : FlowCollector<GattConnectionState> {

    override suspend fun emit(value: GattConnectionState) {
        if (value == GattConnectionState.STATE_DISCONNECTED) {
            collector.emit(value)
        }
    }
}
