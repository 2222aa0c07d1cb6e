package com.privario.spapi.transport.kble

import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference

/**
 * Response for a [BluetoothGattCharacteristic] write operations.
 */
data class CharacteristicWriteResponse(
    /**
     * The [BluetoothCharacteristicReference] used for the write operation.
     */
    val characteristicReference: BluetoothCharacteristicReference,

    /**
     * The status of the write operation.
     */
    val status: Int
)
