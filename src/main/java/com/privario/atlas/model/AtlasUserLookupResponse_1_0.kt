package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Tells whether a user name is taken.
 */
data class AtlasUserLookupResponse_1_0(
    @SerializedName("exists") val exists: Boolean
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
