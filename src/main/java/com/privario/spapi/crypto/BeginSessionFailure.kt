package com.privario.spapi.crypto

import com.privario.common.util.SLog
import com.privario.spapi.exceptions.TransportException

/**
 * Handles a failure to begin a session by clearing the Force Dhke flag, logging and disconnecting
 * for a retry, then reporting an issue if the failure is not a [TransportException].
 *
 * @receiver AtlasSpapiCryptoSession
 * @param throwable Throwable
 */
internal suspend fun AtlasSpapiCryptoSession.handleBeginSessionFailure(
    throwable: Throwable,
) {
    // Cleared before disconnecting, so the retry does not carry over the forced DHKE set for
    // ForceDhkeRequired.
    forceDhke = false
    SLog.i("Could not use device control token because of transport issue.", throwable)
    disconnectForRetry(throwable)
    // Transport failures stop at the info log; any other exception is also reported as a
    // TOKEN_MANAGEMENT issue.
    if (throwable !is TransportException) {
        SLog.issue(
            "TOKEN_MANAGEMENT",
            "Could not use device control token",
            "Unexpected exception.",
            throwable
        )
    }
}
