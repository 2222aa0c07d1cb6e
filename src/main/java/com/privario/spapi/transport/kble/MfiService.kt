/*
 * Wraps a BluetoothConnection and exposes one fixed service UUID, both on the companion and as an
 * instance property.
 */
package com.privario.spapi.transport.kble

import java.util.UUID

class MfiService(private val bluetoothConnection: BluetoothConnection) {
    companion object {
        val uuid: UUID = UUID.fromString("7d74f4bd-c74a-4431-862c-cce884371592")
    }

    val uuid: UUID
        get() = com.privario.spapi.transport.kble.MfiService.Companion.uuid
}
