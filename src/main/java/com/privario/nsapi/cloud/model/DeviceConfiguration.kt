package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * A device configuration.
 *
 * @property refImplant The reference ID of the implant the device configuration applies to.
 */
data class DeviceConfiguration(
    @SerializedName("programs")
    val programs: List<ProgramItems>? = null,
    @SerializedName("ref_Implant")
    val refImplant: String? = null,
    @SerializedName("electrodeFlagging")
    val electrodeFlagging: DeviceConfigurationElectrodeFlagging? = null
) {
}
