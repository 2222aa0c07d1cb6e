/*
 * Publishes Bluetooth device bond state changes by registering a BondingBroadcastReceiver for
 * ACTION_BOND_STATE_CHANGED, handing it a shared flow that changes exposes read-only.
 */
package com.privario.lego.compattooth.android

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import com.privario.lego.compattooth.CompatBluetoothDevice.BondStateChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class AndroidDeviceBondChangesProvider(context: Context) : DeviceBondChangesProvider {

    /**
     * There is no replay, so collectors see only changes made after they start; up to 10 are
     * buffered for slow collectors.
     */
    private val bondStateChangeFlow =
        MutableSharedFlow<BondStateChange>(extraBufferCapacity = 10)

    override val changes: Flow<BondStateChange> = bondStateChangeFlow

    init {
        context.registerReceiver(
            BondingBroadcastReceiver(bondStateChangeFlow),
            IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        )
    }
}
