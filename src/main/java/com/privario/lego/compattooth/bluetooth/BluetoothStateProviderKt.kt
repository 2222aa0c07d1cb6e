@file:JvmName("BluetoothStateProviderKt")

package com.privario.lego.compattooth.bluetooth

import android.bluetooth.BluetoothManager
import android.content.Context
import com.privario.lego.compattooth.CompatBluetoothDevice
import com.privario.lego.compattooth.android.BluetoothStateProvider
import com.privario.lego.compattooth.android.checkConnectPermission
import com.privario.lego.compattooth.android.toBondState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * True while the adapter is ON, false in every other state; one value per adapter state change.
 */
internal val BluetoothStateProvider.isAdapterOn: Flow<Boolean>
    get() = flow { state.collect(AdapterStateOnMapper(this)) }

/**
 * The platform's bond state of the device at this address; UNKNOWN without the connect
 * permission.
 */
internal fun getBondState(context: Context, address: String): CompatBluetoothDevice.BondState =
    checkConnectPermission(
        context,
        { context.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice(address).bondState.toBondState() },
        { CompatBluetoothDevice.BondState.UNKNOWN }
    )
