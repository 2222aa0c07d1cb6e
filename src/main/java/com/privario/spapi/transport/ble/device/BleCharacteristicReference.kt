package com.privario.spapi.transport.ble.device

import java.util.UUID
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattService

/**
 * Names one GATT characteristic by the service that holds it and its own uuid.
 */
data class BleCharacteristicReference(
    val service: UUID,
    val characteristic: UUID
)

/**
 * Whether this service is the referenced service and has the referenced characteristic.
 */
internal fun ClientBleGattService.containsCharacteristicReference(reference: BleCharacteristicReference): Boolean =
    uuid == reference.service && findCharacteristic(reference.characteristic) != null
