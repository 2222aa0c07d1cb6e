/*
 * Holds the id and username of a newly registered account, read from JSON by Gson.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The account created by a registration.
 */
data class AtlasAuthRegistrationResponse_1_0(
    @SerializedName("id") val id: String,
    @SerializedName("username") val username: String
) : Serializable {

    /**
     * The identifier is fixed rather than derived from the class.
     */
    companion object {
        private const val serialVersionUID = 5L
    }
}
