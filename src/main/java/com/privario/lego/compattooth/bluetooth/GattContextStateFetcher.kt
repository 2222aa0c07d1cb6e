/*
 * Reads the adapter's current state once, suspending until the provider's state flow yields its
 * first change.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.CompatBluetoothAdapter
import com.privario.lego.compattooth.android.BluetoothStateProvider
import kotlinx.coroutines.flow.first

internal class GattContextStateFetcher(
    private val bluetoothStateProvider: BluetoothStateProvider
) {
    suspend operator fun invoke(): CompatBluetoothAdapter.AdapterState {
        // first throws NoSuchElementException if the flow completes without emitting anything.
        val change = bluetoothStateProvider.state.first()
        return change.currentState
    }
}
