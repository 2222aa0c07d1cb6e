/*
 * Forwards every GATT connection state from the client's device connection flow into the receiving
 * collector; the call suspends until that flow completes.
 */
package com.privario.spapi.transport.ble.device

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

internal suspend fun FlowCollector<GattConnectionState>.connectionStateFlatMap(client: GattClient, gatt: ClientBleGatt?) {
    emitAll(client.device.connectionFlow)
}
