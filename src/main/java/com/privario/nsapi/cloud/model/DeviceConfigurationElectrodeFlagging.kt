/*
 * Gson-mapped wrapper holding an optional list of per-electrode flagging entries.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class DeviceConfigurationElectrodeFlagging(
    @SerializedName("electrodes")
    val electrodes: List<ElectrodeItems>? = null
) {
}
