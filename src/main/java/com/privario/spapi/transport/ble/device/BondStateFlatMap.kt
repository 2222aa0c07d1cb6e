/*
 * Forwards every bond state emitted by the client's device into the receiving collector,
 * suspending until that source flow completes.
 */
package com.privario.spapi.transport.ble.device

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt
import com.privario.lego.compattooth.CompatBluetoothDevice.BondState

internal suspend fun FlowCollector<BondState?>.bondStateFlatMap(client: GattClient, gatt: ClientBleGatt?) {
    emitAll(client.device.bondStateFlow)
}
