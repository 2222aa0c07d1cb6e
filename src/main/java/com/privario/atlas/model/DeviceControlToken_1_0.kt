package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A token that lets this phone control one sound processor. Binary values are base64
 * strings.
 */
data class DeviceControlToken_1_0(
    @SerializedName("data") val data: DeviceControlTokenClearTextData_1_0,
    @SerializedName("encryptedControlKey") val encryptedControlKey: String,
    @SerializedName("nonce") val nonce: DeviceControlTokenNonce_1_0,
    @SerializedName("signature") val signature: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
