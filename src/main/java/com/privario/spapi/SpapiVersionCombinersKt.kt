/*
 * Maps versions 1 to 4 to fixed two-byte markers, with helpers to test whether a byte array begins
 * with a marker and to read the bytes after it.
 */
@file:JvmName("SpapiVersionCombinersKt")

package com.privario.spapi

val combinedV1Bytes: ByteArray = byteArrayOf(0x56, 0x31)
val combinedV2Bytes: ByteArray = byteArrayOf(0x56, 0x32)
val combinedV3Bytes: ByteArray = byteArrayOf(0x56, 0x33)
val combinedV4Bytes: ByteArray = byteArrayOf(0x56, 0x34)

/**
 * Any other version throws, and each call returns the shared array rather than a copy.
 */
@Throws(Exception::class)
fun Int.combinedBytes(): ByteArray = when (this) {
    1 -> combinedV1Bytes
    2 -> combinedV2Bytes
    3 -> combinedV3Bytes
    4 -> combinedV4Bytes
    else -> throw Exception("Unsupported version!")
}

fun ByteArray.skip(numberOfBytes: Int) = this.copyOfRange(numberOfBytes, this.size).inputStream()
fun ByteArray.startsWith(bytesToMatch: ByteArray): Boolean {
    if (bytesToMatch.size > this.size) {
        return false
    }

    for (i in bytesToMatch.indices) {
        if (bytesToMatch[i] != this[i]) {
            return false
        }
    }

    return true
}
