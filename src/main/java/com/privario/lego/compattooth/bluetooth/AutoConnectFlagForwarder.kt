package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Emits the auto-connect flag state derived from the current GATT client context.
 */
internal class AutoConnectFlagForwarder(private val device: AndroidBluetoothDevice) {
    suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
        enabled: Boolean
    ) {
        // Only the GATT context's readiness reaches the transformer; transformLatest cancels its
        // work for the previous value whenever a new readiness value arrives.
        collector.emitAll(
            AutoConnectFlagStateMapper(
                upstream = device.gattClientContextFlow
                    .map { context: ClientBleGattContext ->
                        context.isReady
                    }
                    .transformLatest(
                        AutoConnectFlagTransformer(device = device)
                    ),
                enabled = enabled
            )
        )
    }
}
