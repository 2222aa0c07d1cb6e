/*
 * Holds the signed-in user's account as Gson reads it, with each property bound to the JSON member
 * of the same name and the roles kept as plain strings.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The signed-in user's account.
 */
data class AtlasUserDetails_1_2(
    @SerializedName("cimUsername") val cimUsername: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("id") val id: String,
    @SerializedName("privarioId") val privarioId: String,
    @SerializedName("roles") val roles: List<String>,
    @SerializedName("username") val username: String
) : Serializable {

    companion object {
        /**
         * Java serialization compares this id when it reads the object back.
         */
        private const val serialVersionUID = 5L
    }
}
