/*
 * Runs a suspending block on the GATT client of the device and fails when no usable client is
 * available.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.first
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt

internal class ExecuteGatt<T>(
    private val block: suspend ClientBleGatt.() -> T,
    private val device: AndroidBluetoothDevice,
) {

    /**
     * Reads only the first value of the context flow. A null context and a disposed context throw
     * the same exception.
     */
    suspend fun run(): T {
        val gatt = device.gattClientContextFlow
            .first()?.takeUnless { it.isDisposed() }?.getClient()
            ?: throw Exception("Connect has not been called")
        return gatt.block()
    }
}
