package com.privario.spapi.transport.ble

/**
 * The key used to uniquely identify BLE advertising data with the peripheral address.
 */
internal data class AdvertisingDataKey(
    val address: String,
    val bytes: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val otherKey = other as AdvertisingDataKey

        // Generated data class equality would compare the array by reference.
        return address == otherKey.address && bytes.contentEquals(otherKey.bytes)
    }

    override fun hashCode(): Int {
        // Content hash keeps keys with equal bytes hashing alike.
        return 31 * address.hashCode() + bytes.contentHashCode()
    }
}
