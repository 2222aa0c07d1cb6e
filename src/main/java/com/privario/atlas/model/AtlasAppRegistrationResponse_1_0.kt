package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The identifier given to a registered app installation.
 */
data class AtlasAppRegistrationResponse_1_0(
    @SerializedName("registrationId") val registrationId: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
