package com.privario.spapi.transport.kble

import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference
import java.util.UUID

/**
 * %04x zero-pads to four hex digits, e.g. 0x2902 gives "00002902-0000-1000-8000-00805f9b34fb".
 */
const val ASSIGNED_NUMBER_UUID_FORMAT = "0000%04x-0000-1000-8000-00805f9b34fb"

/**
 * Convert an assigned number, as an Int, to a [UUID] that is derived from the base UUID.
 */
internal fun Int.toUuid(): UUID = UUID.fromString(String.format(ASSIGNED_NUMBER_UUID_FORMAT, this))

/**
 * Create a [DescriptorReference] from a base [BluetoothCharacteristicReference] and [UUID] of the
 * descriptor.
 */
internal fun BluetoothCharacteristicReference.descriptorReference(
    descriptorUuid: UUID
): DescriptorReference {
    // The service and characteristic UUIDs are carried over, so the descriptor stays under the
    // same characteristic.
    return DescriptorReference(serviceUuid, characteristicUuid, descriptorUuid)
}

/**
 * Constant values describing the status of characteristic or descriptor
 * write/read operations.
 */
const val STATUS_SUCCESS = 0
/**
 * Failure codes are negative, so they never equal STATUS_SUCCESS.
 */
const val STATUS_NO_CONNECTION = -1
const val STATUS_COULD_NOT_EXECUTE_OPERATION = -4
const val STATUS_INVALID_REFERENCE = -5
