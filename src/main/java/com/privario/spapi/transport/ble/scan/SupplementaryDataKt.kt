/*
 * Decodes a four-byte payload into SupplementaryData, returning null when the bytes do not fit.
 */
@file:JvmName("SupplementaryDataKt")

package com.privario.spapi.transport.ble.scan

internal fun ByteArray.asSupplementaryData(): SupplementaryData? {
    return try {
        // An empty array throws here, which the catch also turns into null.
        require(this[0] == 0x10.toByte() && size == 4)

        SupplementaryData(
            version = this[0].toInt(),
            type = this[1].toInt(),
            // Big-endian unsigned 16-bit model number
            model = ((this[2].toUByte().toUInt() shl 8) + this[3].toUByte().toUInt()).toInt()
        )
    } catch (e: Exception) {
        null
    }
}
