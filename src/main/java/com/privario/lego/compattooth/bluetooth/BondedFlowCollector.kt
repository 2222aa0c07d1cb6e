/*
 * Maps each bond state to a boolean that is true only for BONDED, so null and every other state
 * emit false.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.CompatBluetoothDevice
import kotlinx.coroutines.flow.FlowCollector

class BondedFlowCollector(
    private val collector: FlowCollector<Boolean>,
): FlowCollector<CompatBluetoothDevice.BondState?> {
    override suspend fun emit(value: CompatBluetoothDevice.BondState?)
        = collector.emit(value == CompatBluetoothDevice.BondState.BONDED)
}
