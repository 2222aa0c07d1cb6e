package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The best firmware a sound processor can be upgraded to, with its release notes.
 */
data class BestPossibleUpgradeResponse_1_0(
    @SerializedName("firmwareVersion") val firmwareVersion: DeviceFirmwareVersion_1_0,
    @SerializedName("releaseNotes") val releaseNotes: FirmwareReleaseNotes_1_0? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
