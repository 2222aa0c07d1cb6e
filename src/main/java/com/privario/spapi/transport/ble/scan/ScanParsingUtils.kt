package com.privario.spapi.transport.ble.scan

import java.util.UUID

object ScanParsingUtils {
    const val cltdCompanyId: Int = 1175
    const val gnCompanyId: Int = 0x89

    val ashaServiceUuid: UUID = UUID.fromString("0000FDF0-0000-1000-8000-00805F9B34FB")

    /**
     * Used as a regex by split; ">" has no special meaning there, but a metacharacter would need
     * escaping.
     */
    const val vspDeviceNameDelimiter: String = ">"
}
