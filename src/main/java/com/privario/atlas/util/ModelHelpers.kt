/*
 * Builds AtlasAuthTokenRequest_1_0 values for two token grants: a password grant from username and
 * password, or a refresh grant from a refresh token.
 */
package com.privario.atlas.util

import com.privario.atlas.model.AtlasAuthTokenRequest_1_0

@Suppress("unused")
object ModelHelpers {
    fun createAuthTokenRequest(username: String?, password: String?): AtlasAuthTokenRequest_1_0 {
        return AtlasAuthTokenRequest_1_0(
                grantType = "password",
                password = password,
                username = username
        )
    }

    /**
     * Overload chosen by a single argument; the refresh token is passed through even when null.
     */
    fun createAuthTokenRequest(refreshToken: String?): AtlasAuthTokenRequest_1_0 {
        return AtlasAuthTokenRequest_1_0(
                grantType = "refresh_token",
                refreshToken = refreshToken
        )
    }
}
