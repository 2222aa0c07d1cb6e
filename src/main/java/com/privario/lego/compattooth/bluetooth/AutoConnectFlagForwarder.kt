package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits the auto-connect flag state derived from the current GATT client context.
 */
internal class AutoConnectFlagForwarder(private val device: AndroidBluetoothDevice) {
    suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
        enabled: Boolean
    ) {
        // Each change of the GATT context (live or not) emits the given flag again.
        collector.emitAll(
            AutoConnectFlagBonded(
                upstream = AutoConnectFlagMap(device.gattClientContextFlow),
                isBonded = enabled
            )
        )
    }
}
