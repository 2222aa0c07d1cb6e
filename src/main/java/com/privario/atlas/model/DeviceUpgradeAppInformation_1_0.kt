package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import com.privario.cdm.CDMSemanticVersion
import java.io.Serializable

/**
 * The app asking for an upgrade: its platform and version.
 */
data class DeviceUpgradeAppInformation_1_0(
    @SerializedName("platform") val platform: String,
    @SerializedName("version") val version: CDMSemanticVersion
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
