package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.delay

/**
 * Waits for the reconnection delay, then asks the state machine to connect again.
 */
internal class ReconnectDelayedConnect(
    private val fsm: CoroutinesFiniteStateMachine<Input, State>,
    private val device: AndroidBluetoothDevice
) {
    suspend fun run() {
        delay(BluetoothWorkarounds.delayBeforeReconnection)
        // Address and reconnection parameters are read after the delay, so values changed during
        // the wait are used.
        fsm.consume(
            Input.Connect(
                device.address.value,
                device.reconnectionParametersFlow.value
            )
        )
    }
}
