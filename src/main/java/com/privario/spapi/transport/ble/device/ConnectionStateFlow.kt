/*
 * Maps each GATT connection state from the source flow to a Boolean through isConnected, emitting
 * one value per state, repeats included.
 */
package com.privario.spapi.transport.ble.device

import com.privario.lego.compattooth.bluetooth.android.isConnected
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

internal class ConnectionStateFlow(
    private val source: Flow<GattConnectionState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each call to collect starts its own collection of the source, so nothing is shared
        // between collectors.
        source.collect { collector.emit(it.isConnected()) }
    }
}
