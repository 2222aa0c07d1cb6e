package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Asks for replication credentials for a device.
 */
data class AtlasReplicatorCredentialsRequest_1_0(
    @SerializedName("deviceId") val deviceId: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
