/*
 * Holds a new account's email and password, and optional country code and language, as Gson JSON
 * fields.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Creates a user account.
 */
data class AtlasAuthRegistrationRequest_1_0(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("language") val language: String? = null
) : Serializable {

    /**
     * A fixed identifier lets serialized instances be read back while it stays 5.
     */
    companion object {
        private const val serialVersionUID = 5L
    }
}
