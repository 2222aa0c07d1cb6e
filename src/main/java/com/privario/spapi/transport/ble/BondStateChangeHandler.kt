/*
 * Watches bond state changes and tells the client only when a bond finishes forming.
 */
package com.privario.spapi.transport.ble

import com.privario.lego.compattooth.CompatBluetoothDevice

/**
 * Handler for the bond state.
 */
internal class BondStateChangeHandler(private val client: BleSpapiClient) {

    suspend operator fun invoke(
        lastState: CompatBluetoothDevice.BondState,
        newState: CompatBluetoothDevice.BondState
    ): CompatBluetoothDevice.BondState {

        // A direct change to BONDED from any state other than BONDING does not notify the client.
        if (lastState == CompatBluetoothDevice.BondState.BONDING && newState == CompatBluetoothDevice.BondState.BONDED) {
            client.onDeviceConnectedOrBonded()
        }

        return newState
    }
}
