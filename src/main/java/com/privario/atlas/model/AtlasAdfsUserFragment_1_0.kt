package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One attribute of a user asserted by an ADFS identity provider.
 */
data class AtlasAdfsUserFragment_1_0(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
