package com.privario.lego.compattooth.utils

import android.util.Base64

import com.privario.lego.compattooth.bluetooth.PnpId

/**
 * NO_WRAP omits line breaks, keeping the result on one line.
 */
internal fun ByteArray.toBase64(): String {
    return Base64.encodeToString(this, Base64.NO_WRAP)
}

internal fun String.fromBase64(): ByteArray {
    return Base64.decode(this, Base64.NO_WRAP)
}

// Extension function on byte to assist casting something to a positive integer.
// Integers in Java/Kotlin are assumed to be signed by default
// over unsigned. Therefore, upcasting it to an integer by default results in a negative integer
// (not accurately representing what the byte value is). Therefore, this needs to be performed to get
// the correct "unsigned byte upcast to an integer" value
internal fun Byte.toPositiveInt() = toInt() and 0xFF

/**
 * Needs exactly 7 bytes: a source byte, then big-endian 16-bit vendor, product and version. Any
 * other size gives null. Example: bytes 0x12, 0x34 give vendorId 0x1234 = 4660.
 */
internal fun ByteArray.asPnpId(): PnpId? {
    try {
        if (this.size == 7) {
            return PnpId(
                vendorIdSource = this[0].toInt(),
                vendorId = this[1].toPositiveInt().shl(8) + this[2].toPositiveInt(),
                productId = this[3].toPositiveInt().shl(8) + this[4].toPositiveInt(),
                productVersion = this[5].toPositiveInt().shl(8) + this[6].toPositiveInt(),
            )
        }
    } catch (e: Exception) {
    }
    return null
}
