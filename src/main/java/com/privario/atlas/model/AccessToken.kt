package com.privario.atlas.model

import com.privario.atlas.util.Converters
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This class models the refreshed access token.
 */
class AccessToken(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("access_token_expiry")
    val accessTokenExpiryRaw: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("refresh_token_expiry")
    val refreshTokenExpiryRaw: String?,
    @SerializedName("replication_token")
    val replicationToken: ReplicationToken?
) : Serializable {

    /**
     * Only the access token carries data; the refresh token and expiry strings are empty and the
     * optional fields are null.
     */
    constructor(accessToken: String) : this(accessToken, "", "", null, null)

    /**
     * Gets the access token expiry timestamp, or -1 if it cannot be parsed
     */
    val accessTokenExpiry: Long
        get() {
            var expiresIn: Long = -1

            // Any parse failure is swallowed and leaves the -1 default.
            try {
                expiresIn = Converters.parseTimestamp(accessTokenExpiryRaw)
            } catch (consumed: Exception) {
            }

            return expiresIn
        }

    /**
     * Gets the refresh token expiry timestamp, or -1 if it is missing or cannot be parsed
     */
    val refreshTokenExpiry: Long
        get() {
            var expiresIn: Long = -1

            try {
                // A null raw value throws from !! and is caught below, so the result is -1.
                expiresIn = Converters.parseTimestamp(refreshTokenExpiryRaw!!)
            } catch (consumed: Exception) {
            }

            return expiresIn
        }

    override fun toString(): String {
        return "AccessToken{mAccessToken='" + accessToken + "', mAccessTokenExpiryRaw='" + accessTokenExpiryRaw +
            "', mRefreshToken='" + refreshToken + "', mRefreshTokenExpiryRaw='" + refreshTokenExpiryRaw +
            "', mReplicationToken=" + replicationToken + "}"
    }

    companion object {
        /**
         * Changing this value makes previously serialized tokens fail to deserialize.
         */
        private const val serialVersionUID = 2L
    }
}
