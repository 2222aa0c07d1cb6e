package com.privario.spapi.transport.ble.device

import java.util.UUID

/**
 * Names one GATT characteristic by the service that holds it and its own uuid.
 */
data class BleCharacteristicReference(
    val service: UUID,
    val characteristic: UUID
)
