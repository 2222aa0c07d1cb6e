/*
 * Reconnects a GATT client after each disconnection when told to remain connected. It waits for a
 * disconnected state, pauses thirty seconds, then reconnects if a gatt exists and the device is
 * still down. Cancelling the coroutine ends the loop.
 */
package com.privario.spapi.transport.ble.device

import com.privario.lego.compattooth.bluetooth.android.isConnected
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun CoroutineScope.reconnectionStrategyWhenServiceEnabled(
    isRemainConnected: Boolean,
    client: GattClient
) {
    if (!isRemainConnected) {
        return
    }

    DisconnectedStateFilterFlow(client.device.connectionFlow)
        .first()

    // when disconnected, wait a bit before trying to reconnect
    delay(30.toDuration(DurationUnit.SECONDS))

    var gatt = client.device.gatt.first()

    while (true) {
        if (gatt != null) {
            val state = client.device.connectionFlow.first()
            // Reading the state after the pause skips the reconnect when the link recovered in the
            // meantime or the scope has been cancelled.
            if (!state.isConnected() && isActive) {
                client.device.reconnect()
            }
        }

        if (!isRemainConnected) {
            return
        }

        DisconnectedStateFilterFlow(client.device.connectionFlow)
            .first()

        // when disconnected, wait a bit before trying to reconnect again
        delay(30.toDuration(DurationUnit.SECONDS))
        gatt = client.device.gatt.first()
    }
}
