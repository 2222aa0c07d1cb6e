package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.util.asShortUuid
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

/**
 * Represents the information for this connected device.
 *
 * @property manufacturerName A UTF-8 string representing the name of the manufacturer of the device.
 * @property modelNumber A UTF-8 string representing the model number assigned by the device vendor.
 * @property serialNumber A UTF-8 string representing the serial number for a particular instance of the device.
 * @property hardwareRevision A UTF-8 string representing the hardware revision for the hardware within the device.
 * @property firmwareRevision A UTF-8 string representing the firmware revision for the firmware within the device.
 * @property pnpId A structure defined by the Bluetooth SIG to allow devices to be uniquely identified.
 */
data class DeviceInformation(
    @SerializedName("manufacturerName") val manufacturerName: String? = null,
    @SerializedName("modelNumber") val modelNumber: String? = null,
    @SerializedName("serialNumber") val serialNumber: String,
    @SerializedName("hardwareRevision") val hardwareRevision: String? = null,
    @SerializedName("firmwareRevision") val firmwareRevision: String? = null,
    @SerializedName("pnpId") val pnpId: PnpId? = null
) : Serializable {

    companion object {
        /**
         * Changing this value makes previously serialized instances fail to deserialize with
         * InvalidClassException, so bump it only when the structure changes.
         */
        @Suppress("ConstPropertyName", "ktlint:standard:property-naming")
        private const val serialVersionUID = 5L // update if changes in structure
    }

    /**
     * Every characteristic shares the same service UUID. A lookup needs both UUIDs to locate the
     * characteristic.
     */
    object ServiceCharacteristics {
        val uuid: UUID = "180A".asShortUuid()
        val manufacturerName = BluetoothCharacteristicReference(uuid, "2A29".asShortUuid())
        val modelNumber = BluetoothCharacteristicReference(uuid, "2A24".asShortUuid())
        val serialNumber = BluetoothCharacteristicReference(uuid, "2A25".asShortUuid())
        val hardwareRevision = BluetoothCharacteristicReference(uuid, "2A27".asShortUuid())
        val firmwareRevision = BluetoothCharacteristicReference(uuid, "2A26".asShortUuid())
        val pnpId = BluetoothCharacteristicReference(uuid, "2A50".asShortUuid())
    }
}
