/*
 * Pairs a recipient id with a sound processor serial number, and Gson writes both as JSON fields.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Registers a sound processor to a recipient.
 */
data class AtlasDeviceRegistrationRequest_1_0(
    @SerializedName("recipientId") val recipientId: String,
    @SerializedName("spSerialNumber") val spSerialNumber: DeviceNumber_1_0
) : Serializable {

    /**
     * A fixed identifier lets serialized instances be read back while it stays 5.
     */
    companion object {
        private const val serialVersionUID = 5L
    }
}
