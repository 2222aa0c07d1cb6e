@file:JvmName("AndroidBluetoothConversionsKt")

package com.privario.lego.compattooth.android

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.le.ScanSettings
import com.privario.lego.compattooth.CompatBluetoothDevice.BondState
import com.privario.lego.compattooth.CompatBluetoothDevice.Phy
import com.privario.lego.compattooth.CompatScanSettings.CallbackType

/**
 * Platform bond state (BluetoothDevice.BOND_*) to BondState; any other code, such as the -1 of a
 * missing extra, is UNKNOWN.
 */
internal fun Int.toBondState(): BondState =
    when (this) {
        BluetoothDevice.BOND_NONE -> BondState.NONE
        BluetoothDevice.BOND_BONDING -> BondState.BONDING
        BluetoothDevice.BOND_BONDED -> BondState.BONDED
        else -> BondState.UNKNOWN
    }

/**
 * Platform PHY (BluetoothDevice.PHY_LE_*) to Phy.
 */
internal fun Int.toPhy(): Phy =
    when (this) {
        BluetoothDevice.PHY_LE_1M -> Phy.LE_1M
        BluetoothDevice.PHY_LE_2M -> Phy.LE_2M
        BluetoothDevice.PHY_LE_CODED -> Phy.CODED
        else -> Phy.UNKNOWN
    }

/**
 * Platform scan callback type (ScanSettings.CALLBACK_TYPE_*) to CallbackType.
 */
internal fun Int.toCallbackType(): CallbackType =
    when (this) {
        ScanSettings.CALLBACK_TYPE_ALL_MATCHES -> CallbackType.ALL_MATCHES
        ScanSettings.CALLBACK_TYPE_FIRST_MATCH -> CallbackType.FIRST_MATCH
        ScanSettings.CALLBACK_TYPE_MATCH_LOST -> CallbackType.MATCH_LOST
        else -> CallbackType.UNKNOWN
    }

/**
 * Readable name of a platform connection priority (BluetoothGatt.CONNECTION_PRIORITY_*), for logs.
 */
internal fun Int.asConnectionPriority(): String =
    when (this) {
        BluetoothGatt.CONNECTION_PRIORITY_BALANCED -> "BALANCED"
        BluetoothGatt.CONNECTION_PRIORITY_HIGH -> "HIGH"
        BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER -> "LOW_POWER"
        else -> "UNKNOWN($this)"
    }
