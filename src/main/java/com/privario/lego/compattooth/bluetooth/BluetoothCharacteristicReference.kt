package com.privario.lego.compattooth.bluetooth

import java.util.UUID

/**
 * Represents a reference to a Bluetooth characteristic.
 */
data class BluetoothCharacteristicReference(
    val serviceUuid: UUID,
    val characteristicUuid: UUID
)
