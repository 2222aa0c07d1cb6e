package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Registers an Apple push token for the user.
 */
data class UserNotificationAppleRequest_1_0(
    @SerializedName("token") val token: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
