/*
 * Decodes ASHA service data bytes: byte 0 is the version, bit 0 of byte 1 picks RIGHT, bit 1 marks
 * bilateral, and bytes 2 to 5 form a little-endian unsigned ID.
 */
@file:JvmName("AshaServiceDataKt")

package com.privario.spapi.transport.ble.scan

/**
 * Parse an ASHA advertisement.
 *
 * @throws IndexOutOfBoundsException if the array does not contain enough bytes to fully populate the [AshaServiceData].
 */
@Suppress("MagicNumber")
fun ByteArray.parseAsAshaServiceData(): AshaServiceData {
    val version = this[0]
    val capabilities = this[1]
    val locus = if (capabilities.toInt() and 0b1 == 0b1) AshaLocus.RIGHT else AshaLocus.LEFT
    val bilateral = capabilities.toInt() and 0b10 == 0b10
    val idData = sliceArray(2..5)
    val ownIdInt =
        idData[0].toUByte().toUInt() +
        (idData[1].toUByte().toUInt() shl 8) +
        (idData[2].toUByte().toUInt() shl 16) +
        (idData[3].toUByte().toUInt() shl 24)
    // A RIGHT device's ID is the complement of the stored one, e.g. stored 1 gives ownId
    // 4294967294.
    val otherIdInt = ownIdInt.inv()
    val ownId: Long = when (locus) {
        AshaLocus.LEFT -> ownIdInt.toLong()
        AshaLocus.RIGHT -> otherIdInt.toLong()
    }
    // Without bilateral, otherId is -1.
    val otherId: Long = when {
        bilateral && locus == AshaLocus.LEFT -> otherIdInt.toLong()
        bilateral && locus == AshaLocus.RIGHT -> ownIdInt.toLong()
        else -> -1L
    }
    return AshaServiceData(version.toInt(), locus, bilateral, ownId, otherId)
}
