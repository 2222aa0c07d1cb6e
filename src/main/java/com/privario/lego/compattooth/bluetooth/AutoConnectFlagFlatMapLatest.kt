/*
 * Emits into the given collector based on bonding: for a bonded device, the connection states that
 * change isConnected() and are disconnected; otherwise a single Unit.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.bluetooth.android.isDisconnected
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf

internal class AutoConnectFlagFlatMapLatest(private val device: AndroidBluetoothDevice) {
    suspend fun invoke(collector: FlowCollector<Any>, isBonded: Boolean) {
        collector.emitAll(
            if (isBonded) {
                // The comparison passes on one state per run of equal isConnected() results, so
                // repeated non-connected states emit once until a connected state intervenes.
                device.connectionFlow
                    .distinctUntilChanged(AutoConnectFlagComparison)
                    .filter { it.isDisconnected() }
            } else {
                // An unbonded device gets one immediate Unit, and then emitAll returns.
                flowOf(Unit)
            }
        )
    }
}
