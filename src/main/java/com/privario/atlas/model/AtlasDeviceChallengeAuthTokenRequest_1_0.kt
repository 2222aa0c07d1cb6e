package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Requests a device access token with the sound processor's answer to a device challenge
 * (physical presence test). Binary values are base64 strings.
 */
data class AtlasDeviceChallengeAuthTokenRequest_1_0(
    @SerializedName("clearTextData") val clearTextData: DeviceChallengeResponseClearTextData_1_0,
    @SerializedName("encryptedData") val encryptedData: String,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("nonce") val nonce: String,
    @SerializedName("signature") val signature: String,
    @SerializedName("spSerialNumber") val spSerialNumber: DeviceNumber_1_0
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
