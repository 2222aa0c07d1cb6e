package com.privario.spapi.crypto

import com.privario.common.util.SLog
import com.privario.spapi.SpapiCryptoException

internal suspend fun AtlasSpapiCryptoSession.retryAfterKeyFailure(
    errorCode: Int
) {
    // Key generation exception occurred
    // Disconnect link so connection can be retried
    SLog.i("could not generate session key [$errorCode]", SpapiCryptoException(errorCode))
    // The disconnect gets its own exception instance carrying the same error code as the log.
    disconnectForRetry(SpapiCryptoException(errorCode))
}
