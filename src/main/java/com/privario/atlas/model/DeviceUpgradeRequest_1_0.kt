package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Asks for the best upgrade for a sound processor running the given firmware.
 */
data class DeviceUpgradeRequest_1_0(
    @SerializedName("appInformation") val appInformation: DeviceUpgradeAppInformation_1_0,
    @SerializedName("deviceVersion") val deviceVersion: DeviceFirmwareVersion_1_0
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
