package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Tells whether an account exists, and where the user signs in to it.
 */
data class AtlasAccountDiscoveryResponse_1_0(
    @SerializedName("exists") val exists: Boolean,
    @SerializedName("loginUrl") val loginUrl: String? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
