/*
 * Holds the registered flag together with a recipient id that may be null.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Registration status of a device.
 */
data class AtlasDeviceRegistrationValidationResponse_1_0(
    @SerializedName("recipientId") val recipientId: String? = null,
    @SerializedName("registered") val registered: Boolean
) : Serializable {

    /**
     * A fixed identifier lets serialized instances be read back while it stays 5.
     */
    companion object {
        private const val serialVersionUID = 5L
    }
}
