/*
 * Wraps each connection state notification in a cold Single that pairs it with a flag for whether
 * the notification's device is bonded.
 */
package com.privario.spapi.transport.ble

import com.privario.lego.compattooth.CompatBluetoothAdapter
import com.privario.lego.compattooth.CompatBluetoothDevice

import io.reactivex.SingleSource

import kotlinx.coroutines.rx2.rxSingle

internal object ConnectionStateBondSource:
    (CompatBluetoothAdapter.ConnectionStateNotification)
    -> SingleSource<out Pair<Boolean, CompatBluetoothAdapter.ConnectionStateNotification>> {

    override fun invoke(connectionStateNotification: CompatBluetoothAdapter.ConnectionStateNotification) = rxSingle {
        // Bond state is read when the Single is subscribed, not when invoke is called; any state
        // other than BONDED gives false.
        val booleanValue = when (connectionStateNotification.device.bondState) {
            CompatBluetoothDevice.BondState.BONDED -> true
            else -> false
        }

        Pair(booleanValue, connectionStateNotification)
    }
}
