package com.privario.spapi.transport.simulated

/**
 * Joins the given lines of hexadecimal digits (two per byte, either case) into one byte array.
 */
fun hexStringsToByteArray(vararg lines: String): ByteArray {
    val hex = lines.joinToString("")
    require(hex.length % 2 == 0) { "Odd number of hex digits: ${hex.length}" }
    return ByteArray(hex.length / 2) { index ->
        hex.substring(index * 2, index * 2 + 2).toInt(16).toByte()
    }
}
