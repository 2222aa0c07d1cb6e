/*
 * Formats a byte count as megabyte, kilobyte and byte parts in 1024-based units, joining the
 * nonzero parts with ", " in that order.
 */
package com.privario.nucleussmart.shared.domain

private fun Long.toPrettyString(): String {
    val megaBytes: Long = this / (1024 * 1024)
    val megaBytesExtra = this - megaBytes * (1024 * 1024)
    val kiloBytes: Long = megaBytesExtra / 1024
    val bytes: Long = megaBytesExtra - kiloBytes * 1024
    val result = StringBuilder()
    var addComma = false

    // Writes a separator before every part except the first, then marks that a part has been
    // written.
    fun prependCommaIfNeeded() {
        if (addComma) {
            result.append(", ")
        }
        addComma = true
    }

    if (megaBytes != 0L) {
        prependCommaIfNeeded()
        result.append(megaBytes)
        result.append("MB")
    }

    if (kiloBytes != 0L) {
        prependCommaIfNeeded()
        result.append(kiloBytes)
        result.append("KB")
    }
    // Bytes are shown when nonzero or when nothing else was written, so 0 gives "0B" and 1049600
    // gives "1MB, 1KB".
    if (bytes != 0L || !addComma) {
        prependCommaIfNeeded()
        result.append(bytes)
        result.append("B")
    }
    return result.toString()
}
