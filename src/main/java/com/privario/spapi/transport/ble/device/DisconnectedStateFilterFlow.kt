/*
 * Wraps a connection-state flow so that each collection routes upstream values through
 * DisconnectedStateFilterCollector, giving a flow that emits only disconnections.
 */
package com.privario.spapi.transport.ble.device

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

internal class DisconnectedStateFilterFlow(
    private val flow: Flow<GattConnectionState>
) : Flow<GattConnectionState> {

    override suspend fun collect(collector: FlowCollector<GattConnectionState>) {
        flow.collect(DisconnectedStateFilterCollector(collector))
    }
}
