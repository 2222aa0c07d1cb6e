package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Asks for temporary credentials to store media of the given type.
 */
data class AtlasMediaCredentialsRequest_1_0(
    @SerializedName("mediaType") val mediaType: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
