package com.privario.spapi.crypto

import com.privario.common.util.SLog

/**
 * Logs the error as [SLog.i] and disconnects for a retry.
 *
 * @receiver AtlasSpapiCryptoSession
 * @param throwable Throwable
 * @see AtlasSpapiCryptoSession.checkSerialNumber
 * @see disconnectForRetry
 */
internal suspend fun AtlasSpapiCryptoSession.handleCheckSerialNumberFailure(throwable: Throwable) {
    // The failure is only logged at info level, never reported as an issue, before
    // disconnectForRetry.
    SLog.i("could not read SP serial number", throwable)
    disconnectForRetry(throwable)
}
