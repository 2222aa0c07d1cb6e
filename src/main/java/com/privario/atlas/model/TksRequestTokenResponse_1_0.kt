package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A device control token and its control key (base64).
 */
data class TksRequestTokenResponse_1_0(
    @SerializedName("controlKey") val controlKey: String,
    @SerializedName("token") val token: DeviceControlToken_1_0
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
