package com.privario.spapi.transport.ble.proxy

import android.annotation.SuppressLint
import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference
import com.privario.spapi.transport.kble.CharacteristicReadResponse
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic

/**
 * An operation that will read the value of a characteristic.
 *
 * @property characteristicReference The characteristic to operate on.
 * @property callback The callback that gets called with the result.
 * @property errorHandler The callback that gets called if an error occurs.
 */
@Suppress("UNCHECKED_CAST")
internal open class ReadBleCharacteristicOperation(
    characteristicReference: BluetoothCharacteristicReference,
    callback: (CharacteristicReadResponse) -> Unit,
    errorHandler: (Throwable) -> Unit
) : ProxyOperation(characteristicReference, callback as (Any) -> Unit, errorHandler) {
    override val safeLogDescription = "Read BLE characteristic ${characteristicReference.characteristicUuid}"

    /**
     * Lint's permission check is suppressed here, so the caller must already hold the Bluetooth
     * permission before this runs.
     */
    @SuppressLint("MissingPermission")
    override suspend fun suspendExecuteOnCharacteristic(characteristic: ClientBleGattCharacteristic): Int {
        // Any exception from the read is caught and becomes a return code instead of being
        // rethrown. The value read reaches the callback with status 0.
        return try {
            callbackValue = CharacteristicReadResponse(characteristicReference, 0, characteristic.read().value)
            // 4 when the read completes without throwing, 6 when it throws.
            4
        } catch (e: Exception) {
            6
        }
    }
}
