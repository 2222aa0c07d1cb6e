package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The user created or found for ADFS attributes.
 */
data class AtlasPostADFSUserResponse_1_0(
    @SerializedName("id") val id: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
