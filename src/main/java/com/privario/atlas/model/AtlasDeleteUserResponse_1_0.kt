package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Confirms that the user account was deleted.
 */
data class AtlasDeleteUserResponse_1_0(
    @SerializedName("message") val message: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
