package com.privario.spapi.crypto

import com.privario.common.util.SLog

/**
 * Logs the error as [SLog.i] and disconnects for a retry.
 *
 * @receiver AtlasSpapiCryptoSession
 * @param throwable Throwable
 * @see AtlasSpapiCryptoSession.readBroadcastSessionKey
 * @see disconnectForRetry
 */
internal suspend fun AtlasSpapiCryptoSession.handleBroadcastSessionKeyFailure(throwable: Throwable) {
    // Logged at info level only; unlike begin-session failures, no issue is ever reported.
    SLog.i("could not read broadcast session key", throwable)
    disconnectForRetry(throwable)
}
