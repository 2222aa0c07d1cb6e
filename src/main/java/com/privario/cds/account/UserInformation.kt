/*
 * Carries a user's identifiers, email and display name, with JSON keys fixed by Gson's
 * SerializedName; the secondary constructor builds it from an AtlasUserDetails_1_2.
 */
package com.privario.cds.account

import com.privario.atlas.model.AtlasUserDetails_1_2
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserInformation(
        @SerializedName("id") val id: String,
        @SerializedName("email") private val email: String,
        @SerializedName("privarioId") val privarioId: String,
        @SerializedName("username") val username: String,
        @SerializedName("displayName") private val displayName: String)
    : Serializable {

    // The CIM username is stored as the email address.
    @Suppress("unused")
    constructor(user: AtlasUserDetails_1_2) : this(
            user.id,
            user.cimUsername,
            user.privarioId,
            user.username,
            user.displayName)

    fun getEmail() = email

    fun getDisplayName() = displayName

    companion object {
        /**
         * Java serialization rejects a stream whose stored serialVersionUID differs from this
         * value, so changing it breaks reading instances serialized earlier.
         */
        private const val serialVersionUID = 2L
    }
}
