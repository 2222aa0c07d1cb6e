/*
 * Reads a fixed set of characteristics from one device's service and gathers them into a
 * DeviceInformation value. Every characteristic reference is built on the companion's service
 * UUID. The read calls are suspending and run one after another in argument order, each finishing
 * before the next starts. Both read methods require the Bluetooth connect permission.
 */
package com.privario.spapi.transport.kble

import android.Manifest
import androidx.annotation.RequiresPermission
import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference
import com.privario.lego.compattooth.bluetooth.DeviceInformation
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.lego.compattooth.bluetooth.readCharacteristicAsByteArray
import com.privario.lego.compattooth.bluetooth.readCharacteristicAsString
import com.privario.lego.compattooth.util.asShortUuid
import com.privario.lego.compattooth.utils.asPnpId
import java.util.UUID

internal class DeviceInformationService(private val device: AbstractBluetoothDevice) {

    companion object {
        val uuid = "180A".asShortUuid()
        val manufacturerName = BluetoothCharacteristicReference(uuid, "2A29".asShortUuid())
        val modelNumber = BluetoothCharacteristicReference(uuid, "2A24".asShortUuid())
        val serialNumber = BluetoothCharacteristicReference(uuid, "2A25".asShortUuid())
        val hardwareRevision = BluetoothCharacteristicReference(uuid, "2A27".asShortUuid())
        val firmwareRevision = BluetoothCharacteristicReference(uuid, "2A26".asShortUuid())
        val pnpId = BluetoothCharacteristicReference(uuid, "2A50".asShortUuid())
    }

    /**
     * Returns the companion's UUID, so every instance reports the same service.
     */
    val uuid: UUID
        get() = Companion.uuid

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    suspend fun read(): DeviceInformation {
        return DeviceInformation(
            device.readCharacteristicAsString(manufacturerName),
            device.readCharacteristicAsString(modelNumber),
            device.readCharacteristicAsString(serialNumber) ?: "",
            device.readCharacteristicAsString(hardwareRevision),
            device.readCharacteristicAsString(firmwareRevision),
            device.readCharacteristicAsByteArray(pnpId)?.asPnpId()
        )
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    suspend fun readFirmwareRevision(): String? {
        // Reads only the firmware characteristic and skips the other reads that read() performs.
        return device.readCharacteristicAsString(firmwareRevision)
    }
}
