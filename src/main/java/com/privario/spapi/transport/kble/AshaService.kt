package com.privario.spapi.transport.kble

import android.Manifest
import androidx.annotation.RequiresPermission
import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference
import com.privario.lego.compattooth.bluetooth.readCharacteristicOrNull
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.spapi.transport.ble.scan.AshaServiceData
import com.privario.spapi.transport.ble.scan.parseAsAshaServiceData
import java.util.UUID

/**
 * ASHA specific service.
 *
 * @property [device] The device this service is attached to.
 */
internal class AshaService(
    private val device: AbstractBluetoothDevice
) {
    companion object {
        /**
         * [UUID] of the ASHA service.
         */
        val uuid: UUID = UUID.fromString("0000FDF0-0000-1000-8000-00805F9B34FB")

        /**
         * The layout of this characteristic's value is described on AshaReadOnlyProperties.
         */
        val readOnlyProperties = BluetoothCharacteristicReference(
            uuid,
            UUID.fromString("6333651E-C481-4A3E-9169-7C902AAD37BB")
        )
    }

    /**
     * [UUID] of the ASHA service.
     */
    val uuid: UUID
        get() = Companion.uuid

    /**
     * Read the properties of this device.
     *
     * @return [AshaServiceData] for this device or `null` if the property can't be read.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    @Suppress("MagicNumber")
    suspend fun read(): AshaServiceData? {
        // A failed read yields null, and the function then returns null.
        val characteristic = device.readCharacteristicOrNull(readOnlyProperties)
        characteristic?.let {
            val data = mutableListOf<Byte>()
            // This keeps bytes 0-1 and 6-9 and drops bytes 2-5, giving a 6-byte array. slice
            // throws if the value is shorter than 10 bytes.
            data.addAll(it.value.slice(0..1))
            data.addAll(it.value.slice(6..9))
            return data.toByteArray().parseAsAshaServiceData()
        }
        return null
    }
}
