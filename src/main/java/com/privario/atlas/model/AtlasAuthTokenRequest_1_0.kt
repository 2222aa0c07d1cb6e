package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * OAuth 2.0 token request: a "password" grant carries username and password, a
 * "refresh_token" grant carries the refresh token.
 */
data class AtlasAuthTokenRequest_1_0(
    @SerializedName("grant_type") val grantType: String,
    @SerializedName("password") val password: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("username") val username: String? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
