/*
 * Relays the device's auto-connect flag flow while the incoming value is true, and relays nothing
 * while it is false.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

internal class AutoConnectFlagFlatMapLatest(
    private val device: AndroidBluetoothDevice
) {
    suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
        value: Boolean
    ): Unit = (if (value) {
        // emitAll keeps forwarding this flow's values until the flow completes or the call is
        // cancelled.
        device.autoConnectFlagStateFlow
    } else {
        // With false, nothing is emitted and the call returns at once.
        emptyFlow<Boolean>()
    }).let { flow ->
        collector.emitAll(flow)
    }
}
