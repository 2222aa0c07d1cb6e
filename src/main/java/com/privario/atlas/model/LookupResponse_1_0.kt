package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The value a lookup found in the target namespace.
 */
data class LookupResponse_1_0(
    @SerializedName("source") val source: String,
    @SerializedName("target") val target: String,
    @SerializedName("value") val value: String? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
