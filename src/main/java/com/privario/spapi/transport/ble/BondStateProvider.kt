/*
 * Reads the current bond state of the device behind the client's GATT client.
 */
package com.privario.spapi.transport.ble

import com.privario.lego.compattooth.CompatBluetoothDevice

/**
 * Provides the [CompatBluetoothDevice.bondState].
 */
internal class BondStateProvider(private val client: BleSpapiClient) {

    operator fun invoke(): CompatBluetoothDevice.BondState {
        // Read fresh on each call, nothing cached.
        return client.gattClient.device.bondState
    }
}
