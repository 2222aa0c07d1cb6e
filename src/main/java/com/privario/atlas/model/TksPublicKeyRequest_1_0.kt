package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Asks for the key server's public key certificate for a sound processor.
 */
data class TksPublicKeyRequest_1_0(
    @SerializedName("spSerialNumber") val spSerialNumber: DeviceNumber_1_0
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
