/*
 * Turns bond-state-changed broadcasts into BondStateChange values pushed into a shared flow
 * supplied by the owner. Intents with another action, without extras or without a device are
 * ignored. Current and previous bond codes are each read with -1 when the extra is absent, then
 * mapped through toBondState.
 */
package com.privario.lego.compattooth.android

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.os.BundleCompat
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothDevice
import kotlinx.coroutines.flow.MutableSharedFlow

@SuppressLint("MissingPermission")
internal class BondingBroadcastReceiver(
    private val bondStateChangeFlow: MutableSharedFlow<CompatBluetoothDevice.BondStateChange>,
) : BroadcastReceiver() {
    @Suppress("ComplexMethod")
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
            return
        }
        val extras = intent.extras ?: return
        val bluetoothDevice = BundleCompat.getParcelable(
            extras,
            BluetoothDevice.EXTRA_DEVICE,
            BluetoothDevice::class.java,
        ) ?: return
        // When EXTRA_BOND_STATE is absent, -1 is passed to toBondState, and the result depends on
        // that mapping.
        val bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1).toBondState()
        val previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1).toBondState()
        SLog.d(
            "BLE BluetoothDevice.ACTION_BOND_STATE_CHANGED received with bluetoothDevice=%s, bondState=%s and previousBondState=%s",
            bluetoothDevice.address,
            bondState,
            previousBondState,
        )
        // tryEmit never suspends, so it can run inside onReceive. Whether a slow collector still
        // gets the change depends on the flow's buffer, and the returned Boolean is not checked.
        bondStateChangeFlow.tryEmit(
            CompatBluetoothDevice.BondStateChange(
                address = bluetoothDevice.address,
                previousBondState = previousBondState,
                bondState = bondState,
            ),
        )
    }
}
