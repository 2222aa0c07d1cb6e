package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Tokens issued by Atlas. Expiries are Atlas timestamps (yyyy-MM-dd'T'HH:mm:ss.SSS'Z'). A refresh
 * may omit the refresh and replication tokens, which then stay as they were.
 */
data class AtlasAuthToken_1_3(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("access_token_expiry") val accessTokenExpiry: String,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("refresh_token_expiry") val refreshTokenExpiry: String? = null,
    @SerializedName("replication_token") val replicationToken: ReplicationToken? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
