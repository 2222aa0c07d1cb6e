/*
 * Turns a stream of adapter state changes into a Boolean stream that is true only while the
 * change's current state is ON.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.CompatBluetoothAdapter
import kotlinx.coroutines.flow.FlowCollector

internal class AdapterStateOnMapper(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<CompatBluetoothAdapter.AdapterStateChange> {
    override suspend fun emit(value: CompatBluetoothAdapter.AdapterStateChange) {
        collector.emit(value.currentState == CompatBluetoothAdapter.AdapterState.ON)
    }
}
