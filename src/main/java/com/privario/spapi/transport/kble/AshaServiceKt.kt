/*
 * Finds the ASHA service on a device within a GATT session and turns the service's raw read-only
 * bytes into AshaReadOnlyProperties.
 */
@file:JvmName("AshaServiceKt")

package com.privario.spapi.transport.kble

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.spapi.transport.ble.scan.AshaLocus
import com.privario.spapi.util.isBitSet
import java.nio.ByteBuffer

internal suspend fun AbstractBluetoothDevice.createAshaService(): AshaService? =
    executeGatt {
        val gattServices = services.value
        // Returns null when the services list is still null or lacks the ASHA service UUID.
        if (gattServices?.findService(AshaService.uuid) != null) {
            AshaService(this@createAshaService)
        } else {
            null
        }
    }

internal val AshaLocus.value: Int
    get() = if (this == AshaLocus.LEFT) -1 else 0x01

@Suppress("MagicNumber")
internal fun ByteArray.toAshaReadOnlyProperties(): AshaReadOnlyProperties {
    val version = this[0].toInt()
    // Bit 0 set gives locus 1, clear gives -1, the same values AshaLocus.value produces.
    val locus = if (this[1].isBitSet(0)) 0x01 else -1
    val bilateral = this[1].isBitSet(1)
    val buffer = ByteBuffer.allocate(8)
    buffer.position(0)
    // Needs at least 10 bytes, or sliceArray throws; ByteBuffer's default big-endian order makes
    // byte 2 the most significant.
    buffer.put(this.sliceArray(2..9))
    val hiSyncId = buffer.getLong(0)
    return AshaReadOnlyProperties(version, locus, bilateral, hiSyncId)
}
