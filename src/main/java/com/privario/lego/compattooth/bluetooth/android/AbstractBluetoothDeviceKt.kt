/*
 * Extension helpers for the Android device code: exact checks on connection state and reads of a
 * characteristic that return null instead of failing when it can't be found.
 */
package com.privario.lego.compattooth.bluetooth.android

import androidx.annotation.RequiresPermission

import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference

import java.util.UUID

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState
import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray

/**
 * Only the exact connected state counts, so any state between connected and disconnected makes
 * both checks false.
 */
internal fun GattConnectionState.isConnected(): Boolean = this == GattConnectionState.STATE_CONNECTED

internal fun GattConnectionState.isDisconnected(): Boolean =
    this == GattConnectionState.STATE_DISCONNECTED

@RequiresPermission("android.permission.BLUETOOTH_CONNECT")
internal suspend fun ClientBleGatt.readCharacteristicOrNull(reference: BluetoothCharacteristicReference): DataByteArray? {
    return readCharacteristicOrNull(reference.serviceUuid, reference.characteristicUuid)
}

@RequiresPermission("android.permission.BLUETOOTH_CONNECT")
internal suspend fun ClientBleGatt.readCharacteristicOrNull(serviceId: UUID, characteristicId: UUID): DataByteArray? {
    // Uses the services known at this moment: if services were not yet discovered, or the service
    // or characteristic is missing, the result is null without a read.
    return services.value?.findService(serviceId)
        ?.findCharacteristic(characteristicId)
        ?.read()
}

@RequiresPermission("android.permission.BLUETOOTH_CONNECT")
internal suspend fun ClientBleGatt.readCharacteristicAsString(reference: BluetoothCharacteristicReference): String? {
    // The bytes are decoded as UTF-8 by the Kotlin String constructor; a null read result stays
    // null.
    return readCharacteristicOrNull(reference)?.let { String(it.value) }
}
