package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Asks whether an account exists for a user name.
 */
data class AtlasAccountDiscoveryRequest_1_0(
    @SerializedName("username") val username: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
