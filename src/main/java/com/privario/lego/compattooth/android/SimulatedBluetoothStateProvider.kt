/*
 * Gives a fixed adapter state for simulation. The flow replays one value, and the constructor
 * emits a change from UNKNOWN to ON, so each collector at once receives ON.
 */
package com.privario.lego.compattooth.android

import com.privario.lego.compattooth.CompatBluetoothAdapter
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SimulatedBluetoothStateProvider : BluetoothStateProvider {
    override val state: MutableSharedFlow<CompatBluetoothAdapter.AdapterStateChange> =
        MutableSharedFlow(replay = 1)

    init {
        val previous = CompatBluetoothAdapter.AdapterState.UNKNOWN
        val latest = CompatBluetoothAdapter.AdapterState.ON
        state.tryEmit(CompatBluetoothAdapter.AdapterStateChange(latest, previous))
    }
}
