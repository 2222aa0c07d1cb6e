/*
 * Holds a characteristic reference with the bytes received for it.
 */
package com.privario.spapi.transport.kble

import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference

data class Notification(
    val characteristicReference: BluetoothCharacteristicReference,
    val value: ByteArray
) {
    /**
     * Data classes compare arrays by identity, so this compares contents instead. Two arrays with
     * equal bytes make equal notifications.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Notification

        if (characteristicReference != other.characteristicReference) return false
        if (!value.contentEquals(other.value)) return false

        return true
    }

    /**
     * Hashes the array contents to stay consistent with equals.
     */
    override fun hashCode(): Int {
        var result = characteristicReference.hashCode()
        result = 31 * result + value.contentHashCode()
        return result
    }
}
