package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A device challenge to pass to the sound processor. Binary values are base64 strings.
 */
data class TksRequestDeviceChallengeResponse_1_0(
    @SerializedName("challengeData") val challengeData: String,
    @SerializedName("data") val data: DeviceChallengeClearTextData_1_0,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("signature") val signature: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
