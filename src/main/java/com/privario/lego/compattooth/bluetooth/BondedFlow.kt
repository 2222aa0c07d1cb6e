/*
 * Turns a stream of nullable bond states into a stream of booleans by wrapping each downstream
 * collector in a BondedFlowCollector.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.CompatBluetoothDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BondedFlow(
    private val upstream: Flow<CompatBluetoothDevice.BondState?>
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BondedFlowCollector(collector))
    }
}
