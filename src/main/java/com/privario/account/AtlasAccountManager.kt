package com.privario.account

import com.privario.atlas.AtlasDao
import com.privario.atlas.model.AccessToken
import com.privario.atlas.model.AtlasAuthToken_1_3
import com.privario.atlas.model.ReplicationToken
import com.privario.common.util.SLog
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Maybe

fun AtlasDao.clearAccessToken(): Completable {
    return clearValue("access_token")
}

/**
 * Merges a server response into this token. Access token and expiry are always replaced. Refresh
 * and replication values keep the current ones when the response omits them.
 */
fun AccessToken.createNew(atlasAuthToken: AtlasAuthToken_1_3): AccessToken =
    AccessToken(
        accessToken = atlasAuthToken.accessToken,
        accessTokenExpiry = atlasAuthToken.accessTokenExpiry,
        refreshToken = atlasAuthToken.refreshToken ?: refreshToken,
        refreshTokenExpiry = atlasAuthToken.refreshTokenExpiry ?: refreshTokenExpiryRaw,
        replicationToken = atlasAuthToken.replicationToken?.let {
            ReplicationToken(
                cookieName = it.cookieName,
                sessionId = it.sessionId,
                userName = it.userName
            )

        } ?: replicationToken
    )

fun AtlasDao.retrieveAccessToken(gson: Gson): Maybe<AccessToken> =
    getValue("access_token").map {
        // Stored bytes are UTF-8 JSON, and malformed JSON surfaces as an error from Gson inside
        // map.
        gson.fromJson(String(it), AccessToken::class.java).also { token ->
            var logMessage = "Retrieved: stored access token: " +
                "expiration: ${token.accessTokenExpiryRaw}"
            token.refreshTokenExpiryRaw?.let { expiration ->
                logMessage += ", refresh token: expiration: $expiration"
            }
            // Only expiries are logged, never the token strings themselves.
            SLog.i(logMessage)
        }
    }

fun AtlasDao.storeAccessToken(
    gson: Gson,
    accessToken: AccessToken
): Completable {
    // The key matches retrieveAccessToken and clearAccessToken. The log runs only after the write
    // completes.
    return setValue("access_token", gson.toJson(accessToken).toByteArray())
        .doOnComplete {
            var logMessage = "Successfully stored, access token: " +
                "expiration: ${accessToken.accessTokenExpiryRaw}"
            accessToken.refreshTokenExpiryRaw?.let { expiration ->
                logMessage += ", refresh token: expiration: $expiration"
            }
            SLog.i(logMessage)
        }
}
