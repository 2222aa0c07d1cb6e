package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import com.privario.cdm.CDMPersonRef
import java.io.Serializable

/**
 * Devices read from a sound processor, and the recipient they belong to.
 */
data class DeviceCapturedData(
    @SerializedName("devices") val devices: List<DeviceAndRelationshipRole>,
    @SerializedName("recipientRef") val recipientRef: CDMPersonRef
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
