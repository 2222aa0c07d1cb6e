package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Downloads the firmware upgrade of the given version for a sound processor.
 */
data class DeviceRetrieveRequest_1_0(
    @SerializedName("appInformation") val appInformation: DeviceUpgradeAppInformation_1_0,
    @SerializedName("deviceNumber") val deviceNumber: DeviceNumber_1_0,
    @SerializedName("firmwareVersion") val firmwareVersion: DeviceFirmwareVersion_1_0
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
