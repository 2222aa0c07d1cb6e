package com.privario.spapi.transport.kble

import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference

/**
 * Response for a [BluetoothGattCharacteristic] read operation.
 */
data class CharacteristicReadResponse(
    /**
     * The [BluetoothCharacteristicReference] used for the read operation.
     */
    val characteristicReference: BluetoothCharacteristicReference,

    /**
     * The status of the read operation.
     */
    val status: Int,

    /**
     * The value returned from the read.
     */
    val value: ByteArray? = null
) {
    // Compares the value by content rather than by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CharacteristicReadResponse

        if (characteristicReference != other.characteristicReference) return false
        if (status != other.status) return false
        // Two null values are equal, but null and an empty array are not.
        if (value != null) {
            if (other.value == null) return false
            if (!value.contentEquals(other.value)) return false
        } else if (other.value != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = characteristicReference.hashCode()
        result = 31 * result + status
        // A null value hashes as 0, and the content hash keeps arrays with equal contents hashing
        // alike, in line with equals.
        result = 31 * result + (value?.contentHashCode() ?: 0)
        return result
    }
}
