package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A country firmware can be released in.
 */
data class Country_1_0(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
