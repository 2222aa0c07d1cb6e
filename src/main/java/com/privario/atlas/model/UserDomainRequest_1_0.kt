package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Uploads the devices and the person captured on this phone into the user's domain.
 */
data class UserDomainRequest_1_0(
    @SerializedName("deviceCapturedData") val deviceCapturedData: DeviceCapturedData,
    @SerializedName("userCapturedData") val userCapturedData: UserCapturedData
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
