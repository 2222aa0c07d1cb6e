/*
 * Turns a bond-state flow into a Boolean flow, collecting upstream anew for each collector.
 */
package com.privario.spapi.transport.ble

import com.privario.lego.compattooth.CompatBluetoothDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BondedStateFlow(
    private val upstream: Flow<CompatBluetoothDevice.BondState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            // Any state other than BONDED gives false, and repeated values pass through
            // unfiltered.
            collector.emit(it == CompatBluetoothDevice.BondState.BONDED)
        }
    }
}
